package id.my.berkah.rps.cloning.controller;

import id.my.berkah.rps.cloning.implement.RPSCloningImpl;

import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Textbox;

/**
 * Composer of the value lists. The page names, in the attribute "query", the RPSCloningMapper
 * statement that lists its choices, and in "fill" the fields the picked row fills, as
 * "path=column" pairs separated by ";". The list closes after the pick.
 */
public class LovCloningController extends SelectorComposer<Component> {

	private static final long serialVersionUID = 1L;

	@Wire
	private Listbox lovList;

	@Override
	public void doAfterCompose(Component comp) throws Exception {
		super.doAfterCompose(comp);
		lovList.setModel(new ListModelList<>(new RPSCloningImpl().getListLov((String) comp.getAttribute("query"))));
	}

	@Listen("onSelect = #lovList")
	public void pick() {
		Map<String, Object> row = lovList.getSelectedItem().getValue();
		for (String pair : ((String) getSelf().getAttribute("fill")).split(";")) {
			String[] field = pair.split("=");
			((Textbox) new Path(field[0]).getComponent()).setText(String.valueOf(row.get(field[1])));
		}
		getSelf().detach();
	}

	@Listen("onClick = #closeLov")
	public void close() {
		getSelf().detach();
	}
}
