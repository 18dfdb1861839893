/*
 * Builds a closable, resizable window at 80% by 90% of the screen, fills the compiled report at
 * jasperPath with params over the JDBC connection of a MyBatis session, and shows the exported PDF
 * bytes in a full-size Iframe. The window is attached to parent before the fill, and it is made
 * modal or overlapped only once the content is in place.
 */
package id.my.berkah.util;

import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.ibatis.session.SqlSession;
import org.zkoss.util.media.AMedia;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.Iframe;
import org.zkoss.zul.Window;

/**
 * Fills a compiled report of the web root with the given parameters over the application's
 * database connection, and shows the PDF in a window over the parent.
 */
public class JRreportWindow extends Window {

    private static final long serialVersionUID = 1L;

    public JRreportWindow(Window parent, boolean modal, Map<String, Object> params, String jasperPath,
            String format, String title, String fileName) {
        setTitle(title);
        setBorder("normal");
        setClosable(true);
        setSizable(true);
        setWidth("80%");
        setHeight("90%");
        // getDesktop() below returns a desktop only once the window is attached, so this call must
        // stay before the try.
        setParent(parent);
        // Both resources close when the block ends, so the session and its connection live only
        // for the fill; the PDF bytes are exported before they close.
        try (InputStream report = getDesktop().getWebApp().getResourceAsStream(jasperPath);
                SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession()) {
            JasperPrint print = JasperFillManager.fillReport(report, params, session.getConnection());
            Iframe pdf = new Iframe();
            pdf.setWidth("100%");
            pdf.setHeight("100%");
            pdf.setContent(new AMedia(fileName, format, "application/pdf", JasperExportManager.exportReportToPdf(print)));
            appendChild(pdf);
        } catch (IOException | JRException e) {
            throw new UiException(e);
        }
        if (modal) {
            doModal();
        } else {
            doOverlapped();
        }
    }
}
