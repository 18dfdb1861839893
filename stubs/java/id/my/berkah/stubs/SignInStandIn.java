package id.my.berkah.stubs;

import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.dao.MyBatisConnectionFactory;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.ibatis.session.SqlSession;

/**
 * STAND-IN for the sign-in of the larger ERP program: takes a user id, a responsibility id and a
 * preset BU id (may be empty), puts the user's global parameters where ParameterGlobal reads them
 * and opens the list screen. It checks no password; the permission checks stay in the database.
 */
@WebServlet("/signin")
public class SignInStandIn extends HttpServlet {

    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.setContentType("text/html;charset=UTF-8");
        resp.getWriter().print("<html><body><h3>Sign-in stand-in</h3><form method='post'>"
                + "User ID <input name='userId' value='101'> Responsibility ID <input name='responsibilityId' value='10'>"
                + " Preset BU ID <input name='buId'> <button id='signin'>Sign in</button></form></body></html>");
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String[] global = new String[8];
        global[0] = req.getParameter("userId");
        global[2] = req.getParameter("responsibilityId");
        String buId = req.getParameter("buId");
        if (buId != null && !buId.isEmpty()) {
            try (SqlSession session = MyBatisConnectionFactory.getSqlSessionFactory().openSession();
                    PreparedStatement bu = session.getConnection().prepareStatement(
                            "SELECT bu_code, bu_description FROM business_unit WHERE bu_id = ?")) {
                bu.setString(1, buId);
                ResultSet row = bu.executeQuery();
                if (row.next()) {
                    global[5] = buId;
                    global[6] = row.getString(1);
                    global[7] = row.getString(2);
                }
            } catch (SQLException e) {
                throw new IOException(e);
            }
        }
        req.getSession().setAttribute(ParameterGlobal.SESSION_ATTRIBUTE, global);
        resp.sendRedirect(req.getContextPath() + "/rps_clone/list_perso_defective_card.zul");
    }
}
