/*
 * Drives a ZK screen that lists clone perso records page by page and lets the user search, create,
 * edit, cancel, print and send a record for perso. Search criteria sit in a hidden find window.
 * goFind first counts the matching rows to size the pager, and PagingListModel then fetches one
 * page of up to 100 rows into the listbox. Every action except searching and the pick-list popups
 * first asks ProcedureUtilImpl.getFunction whether the user may run that function on this page,
 * and goes on only when outError is 0. Edit and cancel work on the first item of the listbox
 * model's selection, and perso does the same.
 */
package id.my.berkah.rps.cloning.controller;

import id.my.berkah.rps.background.AKI;
import id.my.berkah.rps.cloning.implement.ProcedureRPSCloningImpl;
import id.my.berkah.rps.cloning.implement.RPSCloningImpl;
import id.my.berkah.rps.cloning.model.ParamDoCancel;
import id.my.berkah.rps.cloning.model.ParamGetFndKey;
import id.my.berkah.rps.cloning.model.ParamRPSClone;
import id.my.berkah.rps.cloning.model.tcrps105tc;
import id.my.berkah.rps.controller.EncryptDecryptOPandTransfortKEY;
import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.implement.ProcedureUtilImpl;
import id.my.berkah.util.model.ParamCekFunction;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;
import org.zkoss.zul.event.PagingEvent;

public class ListPersoCloningController extends SelectorComposer<Component>{

	private static final long serialVersionUID = 1L;

	/**
	 * Read once when the composer is built. Index 0 is passed as the user id and index 2 as the
	 * responsibility id, and find and print read a preset BU code from index 6 when index 5 is
	 * non-empty.
	 */
	private String[] global = ParameterGlobal.getParameterGlobal();

	/**
	 * One-based page number last requested through the pager; onPagingUserPaging sets it to the
	 * pager's zero-based index plus one.
	 */
	private int startPageNumber = 0;

	/**
	 * Rows per page. It is used both for the pager's page size and for the backend page size so
	 * the two stay in step.
	 */
	private final int pageSize = 100;
	/**
	 * Total match count from the last goFind. It feeds the pager's total size and keeps its old
	 * value when the count query returns an empty list.
	 */
	private int JumlahRecord = 0;

	@Wire
	private Window win_list_perso_clone;

	@Wire
	private Window win_list_perso_find;

	@Wire
	private Window win_list_perso_print;

	@Wire
	Combobox printDesType ;

	@Wire
	Datebox findFromDate ;

	@Wire
	Datebox findToDate;

	/**
	 * The print window is its own ID space, so these fields are wired with a selector through that
	 * window's id instead of by bare id.
	 */
	@Wire("#win_list_perso_print #printFromDate")
	Datebox printFromDate;

	@Wire("#win_list_perso_print #printToDate")
	Datebox printToDate;

	@Wire
	private Listbox listbox;

	@Wire("#win_list_perso_print #printStatusName")
	Textbox printStatusName;

	@Wire("#win_list_perso_print #printBuCode")
	Textbox printBuCode;

	@Wire
	Textbox printPersoTypeName;

	@Wire
	Button provisi;

	@Wire
	private org.zkoss.zul.Paging userPaging;
	
	/**
	 * ZK pages are zero-based and the backend query is one-based. Clicking the second page gives
	 * active page 1, which becomes page number 2.
	 */
	@Listen("onPaging = #userPaging")
	public void onPagingUserPaging(PagingEvent pe) {
		startPageNumber = pe.getActivePage() + 1;
		refreshModel(startPageNumber);
	}

	/**
	 * Resets the pager's page size before each load and then fetches the requested page without
	 * counting the rows again.
	 */
	private void refreshModel(int activePage) {
		userPaging.setPageSize(pageSize);
		PagingListModel(activePage);
	}

	/**
	 * Builds the query from the current find window fields and loads one page into the listbox.
	 * Components are looked up by path from the root window, and the local date boxes hide the
	 * wired fields of the same names.
	 */
	private void PagingListModel(int activePage) {

		String fdate = "";
		String tdate = "";

		// The echoed onLater event only comes back after this request's response, where onLater
		// clears the busy mask, so the mask stays up while the query below runs.
		Clients.showBusy("Busy, record retrieving...");
		Events.echoEvent("onLater", win_list_perso_find, null);

		Path parent = new Path("/win_list_perso_clone/win_list_perso_find");
		Textbox findBuCode =(Textbox) new Path(parent, "findBuCode").getComponent();
		Textbox findPersoNumber =(Textbox) new Path(parent, "findPersoNumber").getComponent();
		Datebox findFromDate =(Datebox) new Path(parent, "findFromDate").getComponent();
		Datebox findToDate =(Datebox) new Path(parent, "findToDate").getComponent();
		Textbox findStatusName =(Textbox) new Path(parent, "findStatusName").getComponent();
		Textbox findSnOld =(Textbox) new Path(parent, "findSnOld").getComponent();
		Textbox findMsisdn =(Textbox) new Path(parent, "findMsisdn").getComponent();
		Textbox findSnNew =(Textbox) new Path(parent, "findSnNew").getComponent();
		Textbox findImsi =(Textbox) new Path(parent, "findImsi").getComponent();
		Textbox findIccid =(Textbox) new Path(parent, "findIccid").getComponent();

		// An empty date box sends an empty string, so no date bound is applied for that end.
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if ((findFromDate.getValue()!=null) && (!findFromDate.getValue().equals("") )){
			fdate =  dateFormat.format(findFromDate.getValue());
		}
		if ((findToDate.getValue()!=null) && (!findToDate.getValue().equals("") )){
			tdate =  dateFormat.format(findToDate.getValue());
		}

		ParamRPSClone param = new ParamRPSClone();
		param.setBuCode(findBuCode.getText());
		param.setPersoNumber(findPersoNumber.getText());
		param.setPersoDateFrom(fdate);
		param.setPersoDateTo(tdate);
		param.setStatusName(findStatusName.getText());
		param.setSerialNoOld(findSnOld.getText());
		param.setSerialNoNew(findSnNew.getText());
		param.setMsisdn(findMsisdn.getText());
		param.setImsi(findImsi.getText());
		param.setIccid(findIccid.getText());
		// activePage must be one-based here; goFind passes 1 for the first page.
		param.setPageNumber(activePage);
		param.setPageSize(pageSize);

		RPSCloningImpl rps = new RPSCloningImpl();
		List<tcrps105tc> result = rps.getListRPSCloneAll(param);
		Path list = new Path("/win_list_perso_clone");
		Listbox listbx =(Listbox) new Path(list, "listbox").getComponent();
		// The result replaces the whole model, so any earlier selection in the listbox is dropped.
		listbx.setModel(new ListModelList(result));
	}

	@Listen("onCreate = #listbox")
	public void initListBox() {

	}

	@Listen("onSelect = #listbox")
	public void onSelect() {
		Set<tcrps105tc> selection = ((org.zkoss.zul.ext.Selectable) listbox.getModel()).getSelection();
		if (selection!=null && !selection.isEmpty()) {
		}
	}

	/**
	 * Runs once when the main window is created. It sets the find window's from-date to seven days
	 * before now and hides both popup windows until find or print shows them.
	 */
	@Listen("onCreate = #win_list_perso_clone")
	public void initWin() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -7);

		Path parent = new Path("/win_list_perso_clone/win_list_perso_find");
		Datebox findFromDate =(Datebox) new Path(parent, "findFromDate").getComponent();
		findFromDate.setValue(cal.getTime());

		win_list_perso_find.setVisible(false);
		win_list_perso_print.setVisible(false);

	}

	/**
	 * Answer to the echoEvent sent by goFind and PagingListModel; it removes the busy mask they
	 * showed.
	 */
	@Listen("onLater = #win_list_perso_find")
	public void onLater() {
		Clients.clearBusy();
	}

	@Listen("onClose = #win_list_perso_find")
	public void onCloseWindow() {
		win_list_perso_find.setVisible(false);
	}

	@Listen("onClick = #close")
	public void close() {
		win_list_perso_clone.detach();
	}

	/**
	 * Opens the perso_cloning page as a modal child of the list window. Every field is blank, the
	 * status is "1"/"Draft" and the flag is NEW, so that page is given a fresh record. A denied
	 * INSERT check shows the procedure's message instead.
	 */
	@Listen("onClick = #newrecord")
	public void newrecord() {

		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(global[0]);
		cf.setResponsibilityId(global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("INSERT");
		ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
		if (cekFunct.getOutError()==0) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("persoId", "");
			map.put("persoNumber", "");
			map.put("persoDate", "");
			map.put("status", "1");
			map.put("statusName", "Draft");
			map.put("applicationName", "");
			map.put("msisdn", "");
			map.put("snNew", "");
			map.put("snOld", "");
			map.put("imsi", "");
			map.put("iccid", "");
			map.put("pin1", "");
			map.put("pin2", "");
			map.put("puk1", "");
			map.put("puk2", "");
			map.put("buId", "");
			map.put("buCode", "");
			map.put("buDescription", "");
			map.put("dllName", "");
			map.put("version", "");
			map.put("profile", "");
			map.put("aki", "");
			map.put("creaedby", "");
			map.put("flag", "NEW");

			Window w = (Window) Executions.createComponents(
					"/rps_clone/perso_cloning.zul", null, map);
			w.setParent(win_list_perso_clone);
			w.doModal();

		}else {
			Messagebox.show(cekFunct.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
		}

	}

	/**
	 * Reloads the page the pager currently shows, using its zero-based index plus one. The total
	 * count is not recomputed, so the pager keeps the size from the last goFind.
	 */
	@Listen("onClick = #requery")
	public void requery() {

		final Path pg = new Path("/win_list_perso_clone");
		org.zkoss.zul.Paging page  = (org.zkoss.zul.Paging) new Path(pg, "userPaging").getComponent();	
		PagingListModel(page.getActivePage() +1);
	}

	/**
	 * Prefills the BU code before showing the find window. It clears the field, takes global[6]
	 * when global[5] is set, and otherwise asks getDefaultBusinessUnit. If that lookup reports an
	 * error, the field stays empty.
	 */
	@Listen("onClick = #find")
	public void find() {

		Path parent = new Path("/win_list_perso_clone/win_list_perso_find");
		Textbox findBuCode =(Textbox) new Path(parent, "findBuCode").getComponent();
		findBuCode.setText(null);

		if (global[5] != null && !global[5].equals("")) {
			findBuCode.setText(global[6]);
		}else {
			ProcedureUtilImpl proc = new ProcedureUtilImpl();
			ParamDefaultBusinessUnit param = new ParamDefaultBusinessUnit();
			param.setUserId(global[0]);
			param.setResponsibilityId(global[2]);
			ParamDefaultBusinessUnit out =  (ParamDefaultBusinessUnit) proc.getDefaultBusinessUnit(param);
			if (out.getOutError()==0) {
				findBuCode.setText(out.getBuCode());
			}
		}

		win_list_perso_find.setVisible(true);
		win_list_perso_find.setLeft("400px");
		win_list_perso_find.setTop("200px");
	}

	/**
	 * Prefills the BU code the same way as find, but only after the PRINT check passes; without
	 * permission the print window is never shown.
	 */
	@Listen("onClick = #print")
	public void print() {

		Path parent = new Path("/win_list_perso_clone/win_list_perso_print");
		Textbox printBuCode =(Textbox) new Path(parent, "printBuCode").getComponent();
		printBuCode.setText(null);

		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(global[0]);
		cf.setResponsibilityId(global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("PRINT");
		ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
		if (cekFunct.getOutError()==0) {

			if (global[5] != null && !global[5].equals("")) {
				printBuCode.setText(global[6]);
			}else {
				ProcedureUtilImpl proc = new ProcedureUtilImpl();
				ParamDefaultBusinessUnit param = new ParamDefaultBusinessUnit();
				param.setUserId(global[0]);
				param.setResponsibilityId(global[2]);
				ParamDefaultBusinessUnit out =  (ParamDefaultBusinessUnit) proc.getDefaultBusinessUnit(param);
				if (out.getOutError()==0) {
					printBuCode.setText(out.getBuCode());
				}
			}

			win_list_perso_print.setVisible(true);
			win_list_perso_print.setLeft("400px");
			win_list_perso_print.setTop("200px");
		}else {
			Messagebox.show(cekFunct.getOutMessages());
		}
	}

	@Listen("onClick = #btn2")
	public void btn2EventClick() {
		win_list_perso_find.setVisible(false);
	}

	@Listen("onDoubleClick = #listbox")
	public void doubleClick() {
		selected();
	}

	@Listen("onClick = #edit")
	public void edit() {
		selected();
	}

	/**
	 * Cancels the selected record after a YES on the confirm box. The backend call runs inside the
	 * click listener, so the confirm step happens before the outer try, and exceptions thrown
	 * inside the listener are not caught here.
	 */
	@Listen("onClick = #cancel")
	public void cancel() {

		try {

			ProcedureUtilImpl ci = new ProcedureUtilImpl();
			ParamCekFunction cf = new ParamCekFunction();
			cf.setUserId(global[0]);
			cf.setResponsibilityId(global[2]);
			cf.setFileName("/rps_clone/list_perso_defective_card.zul");
			cf.setFunctionName("CANCEL");
			ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
			if (cekFunct.getOutError()==0) {

				final Set<tcrps105tc> selection = ((org.zkoss.zul.ext.Selectable) listbox.getModel()).getSelection();
				if (selection!=null && !selection.isEmpty()) {

					EventListener<Messagebox.ClickEvent> clickListener = new EventListener<Messagebox.ClickEvent>() {
						@Override
						public void onEvent(Messagebox.ClickEvent event) throws Exception {
							if (Messagebox.Button.YES.equals(event.getButton())) {
								// Only the first selected row is used, whatever the selection
								// holds.
								tcrps105tc selected = selection.iterator().next();

								ProcedureRPSCloningImpl pro = new ProcedureRPSCloningImpl();
								ParamDoCancel param = new ParamDoCancel();
								param.setPersoId(selected.getPersoId());
								param.setUserId(global[0]);
								ParamDoCancel okey = (ParamDoCancel) pro.RPS_Clone_doCancel(param);

								// On success, the row's cell and the bean in the model are changed
								// to Cancel with status "4", so the list shows the new state
								// without a requery.
								if (okey.getOutError()==0) {
									Messagebox.show(okey.getOutMessage(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);

									// Column 6 of the selected row shows the status
									List<Component> listCells = listbox.getSelectedItem().getChildren();
									((Listcell) listCells.get(6)).setLabel("Cancel");
									((Listcell) listCells.get(6)).setValue("Cancel");
									selected.setStatusName("Cancel");
									selected.setStatus("4");

								}else {
									Messagebox.show(okey.getOutMessage(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
								}

							}
						}
					};
					Messagebox.show("Apakah benar data ini mau di cancel ?",
							"Cancel Data",
							new Messagebox.Button[] {Messagebox.Button.YES, Messagebox.Button.NO},
							Messagebox.QUESTION, clickListener);
				}else {
					Messagebox.show("Silahkan pilih dulu record yang akan di cancel","RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
				}

			}else {
				Messagebox.show(cekFunct.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}

		}catch (Exception e) {
			// An exception without a message shows the select-a-record prompt instead.
			if (e.getMessage() != null) {
				Messagebox.show(e.getMessage(), "RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			} else {
				Messagebox.show("Silahkan pilih dulu record yang akan di cancel",
						"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}
		}
	}

	@Listen("onClick = #win_list_perso_find #doClose")
	public void doClose() {
		win_list_perso_find.setVisible(false);
	}

	@Listen("onClick = #win_list_perso_print #ClosePrint")
	public void doClosePrint() {
		win_list_perso_print.setVisible(false);
	}

	/**
	 * Starts a new search. It counts the matches, sizes the pager, moves it back to its first page
	 * and loads page 1, then hides the find window. Unlike PagingListModel, the dates are checked
	 * only for null.
	 */
	@Listen("onClick = #win_list_perso_find #goFind")
	public void goFind() {

		String fdate = "";
		String tdate = "";

		Path pg = new Path("/win_list_perso_clone");
		Clients.showBusy("Busy, record retrieving...");
		Events.echoEvent("onLater", win_list_perso_find, null);

		Path parent = new Path("/win_list_perso_clone/win_list_perso_find");
		Textbox findBuCode =(Textbox) new Path(parent, "findBuCode").getComponent();
		Textbox findPersoNumber =(Textbox) new Path(parent, "findPersoNumber").getComponent();
		Datebox fFromDate =(Datebox) new Path(parent, "findFromDate").getComponent();
		Datebox fToDate =(Datebox) new Path(parent, "findToDate").getComponent();
		Textbox findStatusName =(Textbox) new Path(parent, "findStatusName").getComponent();
		Textbox findSnOld =(Textbox) new Path(parent, "findSnOld").getComponent();
		Textbox findMsisdn =(Textbox) new Path(parent, "findMsisdn").getComponent();
		Textbox findSnNew =(Textbox) new Path(parent, "findSnNew").getComponent();
		Textbox findImsi =(Textbox) new Path(parent, "findImsi").getComponent();
		Textbox findIccid =(Textbox) new Path(parent, "findIccid").getComponent();

		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		if (fFromDate.getValue()!=null){
			fdate = dateFormat.format(fFromDate.getValue());
		}

		if (fToDate.getValue()!=null){
			tdate = dateFormat.format(fToDate.getValue());
		}

		ParamRPSClone param = new ParamRPSClone();
		param.setBuCode(findBuCode.getText());
		param.setPersoNumber(findPersoNumber.getText());
		param.setPersoDateFrom(fdate);
		param.setPersoDateTo(tdate);
		param.setStatusName(findStatusName.getText());
		param.setSerialNoOld(findSnOld.getText());
		param.setSerialNoNew(findSnNew.getText());
		param.setMsisdn(findMsisdn.getText());
		param.setImsi(findImsi.getText());
		param.setIccid(findIccid.getText());
		param.setPageNumber(1);
		param.setPageSize(pageSize);

		RPSCloningImpl list = new RPSCloningImpl();
		List<Integer> jumlahRecord = list.getCountListRPSClone(param);

		// An empty count list leaves JumlahRecord at its earlier value, so the pager keeps the
		// previous total.
		if (!jumlahRecord.isEmpty()) {
			JumlahRecord = jumlahRecord.get(0);
		}

		org.zkoss.zul.Paging page  = (org.zkoss.zul.Paging) new Path(pg, "userPaging").getComponent();
		page.setPageSize(pageSize);
		page.setTotalSize(JumlahRecord);
		// A new search always starts on the first page, and the backend page 1 loaded below
		// matches the pager's index 0.
		if (page.getActivePage() >0) {
			page.setActivePage(0);
		}
		PagingListModel(1);
		win_list_perso_find.setVisible(false);
	}

	/**
	 * Runs the Jasper report for the chosen BU, date range and status and shows it as a PDF in a
	 * report window owned by the print window. PRINT permission is checked again here, as well as
	 * when the window opened.
	 */
	@Listen("onClick = #win_list_perso_print #goPrint")
	public void goPrint() {

		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(global[0]);
		cf.setResponsibilityId(global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("PRINT");
		ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
		if (cekFunct.getOutError()==0) {

			SimpleDateFormat formater = new SimpleDateFormat("dd/MM/yyyy");
			Map<String, Object> map = new HashMap<String, Object>();
			// Report parameters use the same dd/MM/yyyy text form as the list query.
			map.put("P_BU_CODE",printBuCode.getText());
			// Both print dates must be set: their "no empty" constraint makes getValue show the
			// error at an empty field instead of formatting a null date.
			map.put("P_PERSO_DATE_FROM",formater.format(printFromDate.getValue()));
			map.put("P_PERSO_DATE_TO",formater.format(printToDate.getValue()));
			map.put("P_STATUS_NAME",printStatusName.getText());


			// The download name is "list_persox" followed by the formatted from-date and ".pdf".
			new id.my.berkah.util.JRreportWindow(
					win_list_perso_print,
					true,
					map,
					"/reports/TCRPS105_Cloning.jasper", 
					"pdf", 
					"List Of Defective Card Perso",
					"list_persox"+
							formater.format(printFromDate.getValue())+".pdf");
		}else {
			Messagebox.show(cekFunct.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
		}

	}

	/**
	 * The four pick-list handlers below each open a modal list-of-values page with its close
	 * button turned off.
	 */
	@Listen("onClick = #win_list_perso_find #btnLovbucodeFind")
	public void btnLovbucodeFind() {

		Window w = (Window) Executions.createComponents("/rps_clone/find/lov_find_bu_clone.zul", null, null);
		w.setClosable(false);
		w.doModal();
	}

	@Listen("onClick = #win_list_perso_find #btnLovStatus")
	public void btnLovStatus() {
		Window w = (Window)
				Executions.createComponents("/rps_clone/find/lov_find_status_clone.zul", null,
						null);
		w.setClosable(false);
		w.doModal();
	}

	@Listen("onClick = #win_list_perso_print #btnLovStatusPrint")
	public void btnLovStatusPrint() {
		Window w = (Window)
				Executions.createComponents("/rps_clone/print/lov_print_status_clone.zul", null,
						null);
		w.setClosable(false);
		w.doModal();
	}

	@Listen("onClick = #win_list_perso_print #btnLovbucodePrint")
	public void btnLovbucodePrint() {

		Window w = (Window) Executions.createComponents("/rps_clone/print/lov_print_bu_clone.zul", null, null);
		w.setClosable(false);
		w.doModal();
	}

	/**
	 * Sends the selected record to the client for perso. It fetches the record's keys, decrypts
	 * the transport key, uses it to decrypt the record's aki value, builds a semicolon-joined
	 * message, encrypts it and passes it to the page's RunExe JavaScript function. Any exception,
	 * such as a non-numeric perso id or user id in the BigInteger constructors, ends in a message
	 * box.
	 */
	@Listen("onClick = #perso")
	public void perso() {

		String c_messsage = "";

		try {

			// Builds the absolute address of the UpdateHasilPersoClone endpoint on this server and
			// places it inside the message. The port is left out only when it is 80; for example,
			// port 8080 gives ":8080" after the host name.
			String port = (Executions.getCurrent().getServerPort()==80) ? "" : ":" + Executions.getCurrent().getServerPort();
			String url = Executions.getCurrent().getScheme() + "://" + Executions.getCurrent().getServerName()
					+ port + Executions.getCurrent().getContextPath()+"/UpdateHasilPersoClone?";

			ProcedureUtilImpl ci = new ProcedureUtilImpl();
			ParamCekFunction cf = new ParamCekFunction();
			cf.setUserId(global[0]);
			cf.setResponsibilityId(global[2]);
			cf.setFileName("/rps_clone/list_perso_defective_card.zul");
			cf.setFunctionName("PERSO");
			ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
			if (cekFunct.getOutError()==0) {

				final Set<tcrps105tc> selection = ((org.zkoss.zul.ext.Selectable) listbox.getModel()).getSelection();
				if (selection!=null && !selection.isEmpty()) {

					tcrps105tc selected = selection.iterator().next();

					ProcedureRPSCloningImpl pro = new ProcedureRPSCloningImpl();
					ParamGetFndKey key = new ParamGetFndKey();
					key.setPersoId(new BigInteger(selected.getPersoId()));
					key.setUserId(new BigInteger(global[0]));
					// Reads the key record for this perso id and user. An outError other than 0
					// shows its messages, and nothing is sent to the client.
					ParamGetFndKey okey = (ParamGetFndKey) pro.RPS_Clone_GetFndKey(key);

					if (okey.getOutError()==0) {

						EncryptDecryptOPandTransfortKEY en = new EncryptDecryptOPandTransfortKEY();
						String transportkey = en.DecryptText(okey.getTransportKey());

						// An empty decrypted transport key is a failure and nothing is sent to the
						// client.
						if ("".equals(transportkey)) {
							Messagebox.show("Decrypt TransportKey Gagal, Mungkin salah Key.","RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);

						}else {

							AKI a = new AKI();
							// The stored aki is lowercased before decryption, and the clear result
							// is uppercased when it goes into the message.
							String clear_ki = a.Decrypt4KIWithTransfortKey(selected.getAki().toLowerCase(), transportkey);

							boolean lanjut = true;
							// Field order is fixed: perso id, dll name, version, profile, auth
							// key, the first 18 ICCID characters, IMSI, clear value, smpp, the
							// four PIN/PUK values, an empty field, the callback URL, status and
							// creator. That makes 17 fields and 16 semicolons. An ICCID shorter
							// than 18 characters makes substring throw, and the catch block
							// reports it.
							c_messsage = selected.getPersoId() + ";" +
									okey.getDllName() + ";" +
									okey.getVersion() + ";" +
									okey.getProfile() + ";" +
									okey.getAuthKey() + ";" +
									selected.getIccid().substring(0, 18) + ";" +
									selected.getImsi() + ";" +
									clear_ki.toUpperCase() + ";" +
									okey.getSmpp() + ";" +
									selected.getPin1() + ";" +
									selected.getPin2() + ";" +
									selected.getPuk1() + ";" +
									selected.getPuk2() + ";" +
									""+ ";" +
									url+ ";" +
									selected.getStatus()+ ";" +
									selected.getCreatedBy()
									;

							if (lanjut) {
								String p_messsage = en.encryptText2(c_messsage);
								// Each argument is escaped because it is placed inside a
								// single-quoted JavaScript string literal.
								Clients.evalJavaScript("RunExe('" +escapeJs(p_messsage) +"','"+escapeJs(selected.getImsi())+"','"+escapeJs(selected.getIccid().substring(0, 18))+"')");
							}
						}

					}else {
						Messagebox.show(okey.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
					}

				}else {
					Messagebox.show("Silahkan pilih dulu record yang akan diperso",
							"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
				}

			}else {
				Messagebox.show(cekFunct.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}

		}catch (Exception e) {
			if (e.getMessage() != null) {
				Messagebox.show(e.getMessage(), "RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			} else {
				Messagebox.show("Silahkan pilih dulu record yang akan diperso",
						"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}
		}
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		// A null input is returned as null, not as an empty string.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so that the ones added for quotes and line breaks are not
		// doubled again. For example, a'b becomes a\'b, and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Shared by the double-click and edit handlers. It opens perso_cloning as a modal child of the
	 * list window, filled with the first selected record and flagged EDIT. An empty selection does
	 * nothing and shows no message.
	 */
	void selected() {

		try {

			ProcedureUtilImpl ci = new ProcedureUtilImpl();
			ParamCekFunction cf = new ParamCekFunction();
			cf.setUserId(global[0]);
			cf.setResponsibilityId(global[2]);
			cf.setFileName("/rps_clone/list_perso_defective_card.zul");
			cf.setFunctionName("EDIT");
			ParamCekFunction cekFunct = (ParamCekFunction) ci.getFunction(cf);
			if (cekFunct.getOutError()==0) {

				final Set<tcrps105tc> selection = ((org.zkoss.zul.ext.Selectable) listbox.getModel()).getSelection();
				if (selection!=null && !selection.isEmpty()) {

					tcrps105tc selected = selection.iterator().next();

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("persoId", selected.getPersoId());
					map.put("persoNumber", selected.getPersoNumber());
					map.put("persoDate", selected.getPersoDate());
					map.put("statusName", selected.getStatusName());   
					map.put("snNew", selected.getSnNew());  
					map.put("snOld", selected.getSnOld());  
					map.put("applicationName", selected.getApplicationName());  
					map.put("msisdn", selected.getMsisdn());  
					map.put("imsi", selected.getImsi()); 
					map.put("iccid", selected.getIccid());
					map.put("pin1", selected.getPin1()); 
					map.put("pin2", selected.getPin2()); 
					map.put("puk1", selected.getPuk1());
					map.put("puk2", selected.getPuk2());
					map.put("buId", selected.getBuId());
					map.put("buCode", selected.getBuCode());
					map.put("buDescription", selected.getBuDescription());
					map.put("status", selected.getStatus());
					map.put("dllName", selected.getDllName());
					map.put("version", selected.getVersion());
					map.put("profile", selected.getProfile());
					map.put("aki", selected.getAki());
					// Unlike newrecord, this map also passes simType and simTypeName and uses the
					// key createdBy.
					map.put("createdBy", selected.getCreatedBy());
					map.put("simType",selected.getSimType());
					map.put("simTypeName", selected.getSimTypeName());
					map.put("flag", "EDIT");
					Window w = (Window) Executions.createComponents(
							"/rps_clone/perso_cloning.zul", null, map);
					w.setParent(win_list_perso_clone);
					w.doModal();

				}
			}else {
				Messagebox.show(cekFunct.getOutMessages(),"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}
		}catch (Exception e) {
			// Exceptions without a message show the select-a-record prompt for editing.
			if (e.getMessage() != null) {
				Messagebox.show(e.getMessage(), "RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			} else {
				Messagebox.show("Silahkan pilih dulu record yang akan diedit",
						"RPS : Message", Messagebox.OK,Messagebox.EXCLAMATION);
			}
		}
	}
}
