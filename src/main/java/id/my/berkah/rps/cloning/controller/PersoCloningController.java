/*
 * Runs a ZK window for one card cloning record, called perso here, that a user creates, saves,
 * runs, prints or cancels. For a new record, blur handlers check the old serial number, then the
 * MSISDN, then the new serial number through stored-procedure calls, and each check fills further
 * fields. Save inserts or updates according to the flag textbox: "NEW" inserts and anything else
 * updates. Afterwards refresh reloads the saved row by its ID. Perso, print, cancel and new-record
 * first ask a function-permission procedure whether the user may perform that action. Every
 * handler shares the wired components and the global parameter array: index 0 is sent as user ID,
 * 2 as responsibility ID, and 5 to 7 as BU ID, code and description.
 */
package id.my.berkah.rps.cloning.controller;

import id.my.berkah.rps.background.AKI;
import id.my.berkah.rps.cloning.implement.ProcedureRPSCloningImpl;
import id.my.berkah.rps.cloning.implement.RPSCloningImpl;
import id.my.berkah.rps.cloning.model.ParamDoCancel;
import id.my.berkah.rps.cloning.model.ParamDoInsert;
import id.my.berkah.rps.cloning.model.ParamGetFndKey;
import id.my.berkah.rps.cloning.model.ParamOnUpdate;
import id.my.berkah.rps.cloning.model.ParamValidateMSISDN;
import id.my.berkah.rps.cloning.model.ParamValidateNewSN;
import id.my.berkah.rps.cloning.model.ParamWhenValidateSN;
import id.my.berkah.rps.cloning.model.tcrps105tc;
import id.my.berkah.rps.controller.EncryptDecryptEAS128;
import id.my.berkah.rps.controller.EncryptDecryptOPandTransfortKEY;
import id.my.berkah.util.JRreportWindow;
import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.implement.ProcedureUtilImpl;
import id.my.berkah.util.model.ParamCekFunction;
import id.my.berkah.util.model.ParamDefaultBusinessUnit;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;

import org.zkoss.lang.Strings;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Button;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class PersoCloningController extends SelectorComposer<Component>{
				
	private static final long serialVersionUID = 1L;
	
	/**
	 * Fetched once, when the composer instance is created, and then read by every handler.
	 */
	private String[] global = ParameterGlobal.getParameterGlobal();
	
	@Wire
	Window win_perso_clone, win_report;
	
	@Wire
	Page pg_index;
	
	@Wire
	Button save, btnbucode, btnmsisdn;
	
	/**
	 * The flag textbox decides the mode: its text "NEW" enables the validation and insert paths,
	 * while any other text means edit mode.
	 */
	@Wire
	Textbox buId, buCode, buDescription, persoId, persoNumber, snOld, snNew, msisdn, imsi, iccid, aki, pin1,
			pin2, puk1, puk2, applicationName, dllName, version, profile, createdPeriod, 
			status, statusName, creationDate, createdBy, statusDate, itemDtlId, simType,
			simTypeName, flag;
	
	@Wire
	Datebox persoDate;
	
	Textbox com_onLostFocus;
	/**
	 * Set to 0 after a validation or insert succeeds and to 1 after one fails.
	 */
	int err = 0;
	/**
	 * Filled from the old-serial-number check; these values are kept on the composer and are not
	 * copied into any textbox.
	 */
	private String vmsisdn,vimsi,viccid,vaki,vpin1,vpin2,vpuk1,vpuk2;
	
	@Listen("onCreate = #win_perso_clone")
	public void initWin() {
		// The flag value decides the mode when the window opens. An empty flag falls into the edit
		// branch below.
		if (flag.getValue().equals("NEW")) {
			setEnabled();
			// The BU comes from globals 5 to 7 unless global 5 is null, "0" or "00". In those
			// cases the default-BU procedure is asked instead.
			if (this.global[5] == null || this.global[5].equals("0") || this.global[5].equals("00")) {
				//get default BU
				ProcedureUtilImpl proc = new ProcedureUtilImpl();
				ParamDefaultBusinessUnit param = new ParamDefaultBusinessUnit();
				param.setUserId(this.global[0]);
				param.setResponsibilityId(this.global[2]);
				ParamDefaultBusinessUnit out = (ParamDefaultBusinessUnit) proc.getDefaultBusinessUnit(param);
				
					// Cleared first so that a failed default-BU lookup leaves the three fields
					// blank.
					buId.setText(null);
					buCode.setText(null);
					buDescription.setText(null);
				if (out.getOutError() == 0) {
					buId.setText(out.getBuId().toString());
					buCode.setText(out.getBuCode());
					buDescription.setText(out.getBuDescription());
				}
			}else {
				buId.setText(this.global[5]);
				buCode.setText(this.global[6]);
				buDescription.setText(this.global[7]);
			}
			snOld.setFocus(true);
		}else {
			// Appends the ID to the title, e.g. "Clone" with ID 42 becomes "Clone [ID=42]".
			// newrecord later strips this suffix with a regex.
			win_perso_clone.setTitle(win_perso_clone.getTitle() + " [ID=" + persoId.getText() + "]");
			setDisable();
			snOld.setFocus(true);
		}
	}

	@Listen("onClose = #win_perso_clone")
	public void onClose() {
		
	}
	
	@Listen("onClick = #close")
	public void close() {
		win_perso_clone.detach();
	}
	
	@Listen("onClick = #btnbucode")
	public void lovbucode() {
		// Opens the BU list as a modal window without a close button, so this thread waits until
		// the modal window is dismissed.
		Window w = (Window) Executions.createComponents("/rps_clone/list_bu_clone.zul", null, null);
		w.setClosable(false);
		w.doModal();
	}
	
	/**
	 * The onOK handlers move focus along the entry order: BU code, old SN, MSISDN, new SN, save.
	 */
	@Listen("onOK=#buCode")
	public void onOK_BU_CODE() {
		snOld.setFocus(true);
	}
	
	@Listen("onOK=#snOld")
	public void onOK_SERIAL_NO() {
		msisdn.setFocus(true);
	}
	
	@Listen("onOK=#msisdn")
	public void onOK_MSISDN() {
		snNew.setFocus(true);
	}
	
	@Listen("onBlur=textbox#snOld")
	public void when_validate_snOld(){
		// Validation only runs for a NEW record; in edit mode leaving the field does nothing.
		if (flag.getText().equals("NEW")) {
			// An empty old SN skips the check, so tabbing through a blank field raises no message.
			if(!snOld.getText().equals("") && snOld.getText() != null){
				try{
					//	Cek SN old
					ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
					ParamWhenValidateSN param = new ParamWhenValidateSN();
					param.setSnOld(snOld.getText());
					param.setUserId(this.global[0]);
					param.setBuCode(buCode.getText());
					// On success the card data and item detail ID are kept and the old SN is
					// locked, so it cannot change after the data tied to it has been loaded.
					ParamWhenValidateSN out = (ParamWhenValidateSN) proc.RPS_Clone_whenValodateSN(param);
					if (out.getOutError() == 0) {
						vmsisdn = out.getMsisdn();
						vimsi = out.getImsi();
						viccid = out.getIccid();
						vaki = out.getAki();
						vpin1 = out.getPin1();
						vpin2 = out.getPin2();
						vpuk1 = out.getPuk1();
						vpuk2 = out.getPuk2();
						
						itemDtlId.setText(out.getItemDtlId());
						
						err = 0;
						snOld.setReadonly(true);
						msisdn.setFocus(true);
					}else{
						Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
						snOld.setFocus(true);
						err = 1;
					}
				}catch(WrongValueException e){
					Messagebox.show(e.getMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					snOld.setFocus(true);
					err = 1;
				}catch(Exception e){
					Messagebox.show(e.getMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					snOld.setFocus(true);
					err = 1;
				}
			}
		}
	}
	
	@Listen("onBlur=textbox#msisdn")
	public void when_validate_msisdn() {
		if (flag.getText().equals("NEW")) {
			// The procedure receives the old SN and BU code along with the MSISDN, so it can match
			// the number against the card already checked.
			if (msisdn.getText() != null && !msisdn.getText().equals("")) {
				//cek MSISDN
				ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
				ParamValidateMSISDN param = new ParamValidateMSISDN();
				param.setMsisdn(msisdn.getText());
				param.setSnOld(snOld.getText());
				param.setUserId(this.global[0]);
				param.setBuCode(buCode.getText());
				// On success the returned IMSI, ICCID, PINs, PUKs and AKI fill the read-only card
				// fields, and the MSISDN is locked.
				ParamValidateMSISDN out = (ParamValidateMSISDN) proc.RPS_Clone_WhenValidateMsisdn(param);
				if (out.getOutError() == 0) {
					imsi.setText(out.getImsi());
					iccid.setText(out.getIccid());
					pin1.setText(out.getPin1());
					pin2.setText(out.getPin2());
					puk1.setText(out.getPuk1());
					puk2.setText(out.getPuk2());
					aki.setText(out.getAki());
					msisdn.setReadonly(true);
					snNew.setFocus(true);
					err = 0;
				}else{
					Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					msisdn.setFocus(true);
					err = 1;
				}
			}	
		}
	}
	
	@Listen("onBlur=textbox#snNew")
	public void when_validate_snNew() {
		if (flag.getText().equals("NEW")) {
			if (snNew.getText() != null && !snNew.getText().equals("")) {
				//cek SN new
				ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
				ParamValidateNewSN param = new ParamValidateNewSN();
				param.setSnNew(snNew.getText());
				param.setSnOld(snOld.getText());
				ParamValidateNewSN out = (ParamValidateNewSN) proc.RPS_Clone_WhenValidateNewSN(param);
				// Only outError 1 counts as failure here. Any other value, unlike in the two
				// checks above, is treated as success and fills the profile fields.
				if (out.getOutError() == 1) {
					Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					err = 1;
					snNew.setFocus(true);
				}else{
					// Fills the application and profile fields and the SIM type. The SIM type
					// later picks the SIM or USIM message format in perso.
					dllName.setText(out.getDllName());
					version.setText(out.getVersion());
					profile.setText(out.getProfile());
					applicationName.setText(out.getApplName());
					simType.setText(out.getSimType());
					simTypeName.setText(out.getSimTypeName());
					
					err = 0;
					save.setFocus(true);
				}
			}	
		}
	}
	
	@Listen("onOK=textbox#snNew")
	public void onOK_snNew() {
		save.setFocus(true);
	}
	
	@Listen("onClick = #save")
	public void onInsert() {		
		// Only the fields listed in isComplete are required; dllName, version, profile and simType
		// may be blank when saving.
		if(isComplete()) {
			if(flag.getText().equals("NEW")) {
				// check function
				ProcedureUtilImpl ci = new ProcedureUtilImpl();
				ParamCekFunction cf = new ParamCekFunction();
				cf.setUserId(this.global[0]);
				cf.setResponsibilityId(this.global[2]);
				cf.setFileName("/rps_clone/list_perso_defective_card.zul");
				cf.setFunctionName("INSERT"); // get function
				ParamCekFunction oe = (ParamCekFunction) ci.getFunction(cf);
				if (oe.getOutError() == 0) {
					//onInsert data
					ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
					ParamDoInsert param = new ParamDoInsert();
					param.setAki(aki.getText());
					param.setApplName(applicationName.getText());
					param.setBuId(buId.getText());
					param.setDllName(dllName.getText());
					param.setIccid(iccid.getText());
					param.setImsi(imsi.getText());
					param.setMsisdn(msisdn.getText());
					param.setPin1(pin1.getText());
					param.setPin2(pin2.getText());
					param.setPuk1(puk1.getText());
					param.setPuk2(puk2.getText());
					param.setProfile(profile.getText());
					param.setSnOld(snOld.getText());
					param.setSnNew(snNew.getText());
					param.setVersion(version.getText());
					param.setItemDtlId(itemDtlId.getText());
					param.setCreatedBy(this.global[0]);
					param.setSimType(simType.getText());
					param.setUserId(this.global[0]);
					param.setResponsibilityId(this.global[2]);
					// On success the new ID, number, date and creator are shown and the flag
					// becomes "EDIT", so the next save takes the update path.
					ParamDoInsert out = (ParamDoInsert) proc.RPS_Clone_onInsert(param);
					if (out.getOutError() == 0) {
						this.persoId.setText(out.getPersoId().toString());
						this.persoNumber.setText(out.getPersoNumber());
						this.persoDate.setValue(out.getPersoDate());
						this.createdBy.setText(out.getCreatedBy().toString());
						this.flag.setText("EDIT");
						setDisable();
						Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
						// Appends " [ID=n]" to the title, in the same format initWin uses for
						// existing records.
						win_perso_clone.setTitle(win_perso_clone.getTitle() + " [ID=" + out.getPersoId() + "]" );
						err = 0;
					}else {
						Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
						err = 1;
					}
				}else{
					Messagebox.show(oe.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
				}
			}else {
				//on update
				ParamOnUpdate param = new ParamOnUpdate();
				param.setPersoId(persoId.getText());
				param.setAki(aki.getText());
				param.setBuId(buId.getText());
				param.setDllName(dllName.getText());
				param.setIccid(iccid.getText());
				param.setImsi(imsi.getText());
				param.setMsisdn(msisdn.getText());
				param.setSnNew(snNew.getText());
				param.setPin1(pin1.getText());
				param.setPin2(pin2.getText());
				param.setPuk1(puk1.getText());
				param.setPuk2(puk2.getText());
				param.setSnOld(snOld.getText());
				param.setSimType(simType.getText());
				param.setUpdatedBy(this.global[0]);
				param.setVersion(version.getText());
				param.setItemDtlId(itemDtlId.getText());
				
				ProcedureRPSCloningImpl proc = new ProcedureRPSCloningImpl();
				ParamOnUpdate out = (ParamOnUpdate) proc.RPS_Clone_onUpdate(param);
				if (out.getOutError() == 0) {
					Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					setDisable();
				}else {
					Messagebox.show(out.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
				}
			}
		}else {
			Messagebox.show("Data belum lengkap.", "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
		}
		// Runs after every save attempt. It only reloads when persoId has text, so an unsaved new
		// record keeps what the user typed.
		refresh();
	}
	
	@Listen("onClick = #perso")
	public void perso() throws Exception {
		String c_messsage="";
		String port = (Executions.getCurrent().getServerPort() == 80) ? "" : ":" + Executions.getCurrent().getServerPort();
		String url= Executions.getCurrent().getScheme() + "://" + Executions.getCurrent().getServerName() + port 
				+ Executions.getCurrent().getContextPath()+ "/UpdateHasilPersoClone?";
		
		//check function
		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(this.global[0]);
		cf.setResponsibilityId(this.global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("PERSO"); // get function
		ParamCekFunction oe = (ParamCekFunction) ci.getFunction(cf);
		if (oe.getOutError() == 0) {
			// A record must be saved first; without an ID there is nothing to look up keys for.
			if (!persoId.getText().equals("") && persoId.getText()!= null ) {
				//Jalanin perso
				ProcedureRPSCloningImpl pro = new ProcedureRPSCloningImpl();
				ParamGetFndKey key = new ParamGetFndKey();
				// persoId and global 0 must both parse as integers, or BigInteger throws
				// NumberFormatException.
				key.setPersoId(new BigInteger(persoId.getValue()));
				key.setUserId(new BigInteger(global[0]));
				// Returns the encrypted transport key and OP key together with the profile data
				// and auth key that go into the message.
				ParamGetFndKey okey = (ParamGetFndKey) pro.RPS_Clone_GetFndKey(key);
				if (okey.getOutError() == 0){
					EncryptDecryptOPandTransfortKEY en = new EncryptDecryptOPandTransfortKEY();
					String tck= en.DecryptText(okey.getTransportKey());
					String opkey= en.DecryptText(okey.getOpKey());
					
					// An empty transport key after decryption is taken as a failed decrypt, and
					// the run stops with a message.
					if ("".equals(tck)){
						Messagebox.show("Decrypt TransportKey Gagal, Mungkin salah Key.", "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
					}else{
						//Decrypt KI
						AKI a = new AKI();
				        // The stored AKI is lowercased before it is decrypted with the transport
				        // key. The clear KI is uppercased when placed in the message.
				        String clear_ki = a.Decrypt4KIWithTransfortKey(aki.getText().toLowerCase(), tck);
				        boolean lanjut=true;
			        	// SIM type "1" builds the SIM message. Any other type is handled as USIM
			        	// and needs an OPC computed first.
			        	if (simType.getText().equals("1")) {
			        		//SIM
							c_messsage = 	persoId.getValue() + ";" + 
											okey.getDllName() + ";" + 
											okey.getVersion() + ";" + 
											okey.getProfile() + ";" + 
											okey.getAuthKey() + ";" + 
											iccid.getValue().substring(0, 18) + ";" + 
											imsi.getValue() + ";" +  
											clear_ki.toUpperCase() + ";" +
											okey.getSmpp() + ";" +  
											pin1.getValue() + ";" +  
											pin2.getValue() + ";" + 
											puk1.getValue() + ";" + 
											puk2.getValue() + ";" + 
											"" + ";" + 
											url +";"+
											status.getValue()+";"+
											global[0]
											;
						}else {
							//USIM
							EncryptDecryptEAS128 eas= new EncryptDecryptEAS128();
							// encryptOPC returns 1 on success. Any other result shows the helper's
							// message and clears lanjut, so nothing is sent.
							int opc=eas.encryptOPC(clear_ki, opkey);
							if (opc==1){
								// Same 17 fields as the SIM message, plus the computed OPC as the
								// 18th.
								c_messsage = 	persoId.getValue() + ";" + 
										okey.getDllName() + ";" + 
										okey.getVersion() + ";" + 
										okey.getProfile() + ";" + 
										okey.getAuthKey() + ";" + 
										iccid.getValue().substring(0, 18) + ";" + 
										imsi.getValue() + ";" +  
										clear_ki.toUpperCase() + ";" +
										okey.getSmpp() + ";" +  
										pin1.getValue() + ";" +  
										pin2.getValue() + ";" + 
										puk1.getValue() + ";" + 
										puk2.getValue() + ";" + 
										"" + ";" +
										url +";"+
										status.getValue()+";"+
										global[0]+";"+
										eas.getOPC()
										;	
							}else{
								Messagebox.show(eas.getMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
								lanjut=false;
							}
						}
			        	if (lanjut){
			        		// The whole message is encrypted before it leaves the server. It then
			        		// goes, with the IMSI and the 18-character ICCID, to the client-side
			        		// RunExe function. Each argument is escaped for a JavaScript string
			        		// literal, so quotes inside a value cannot end the string early.
			        		String p_messsage=en.encryptText2(c_messsage);
			        		Clients.evalJavaScript("RunExe('"+Strings.escape(p_messsage, Strings.ESCAPE_JAVASCRIPT)+"','"
			        				+Strings.escape(imsi.getValue(), Strings.ESCAPE_JAVASCRIPT)+"','"
			        				+Strings.escape(iccid.getValue().substring(0, 18), Strings.ESCAPE_JAVASCRIPT)+"')");	
			        	}
					}
				}else {
					Messagebox.show(okey.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
				}
			}else{
				Messagebox.show("Record belum memiliki ID, silahkan save terlebih dahulu.","RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
			}
		}else{
			Messagebox.show(oe.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
		}
		// Reloads the record whether or not the run started, so the displayed status follows the
		// database.
		refresh();
	}
	
	@Listen("onClick = #print")
	public void generateReport() {
		// Printing is allowed only when status is "2"; the message says only successful records
		// can be printed.
		if (status.getText().equals("2")) {
			//check function
			ProcedureUtilImpl ci = new ProcedureUtilImpl();
			ParamCekFunction cf = new ParamCekFunction();
			cf.setUserId(this.global[0]);
			cf.setResponsibilityId(this.global[2]);
			cf.setFileName("/rps_clone/list_perso_defective_card.zul");
			cf.setFunctionName("PRINT"); // get function
			ParamCekFunction oe = (ParamCekFunction) ci.getFunction(cf);
			if (oe.getOutError() == 0) {
				if (!persoId.getText().equals("") && persoId.getText()!= null ) {
					//lanjut print
					HashMap<String, Object> map = new HashMap<>();
					// The report parameter is an Integer, so persoId must fit in int range here,
					// although other methods parse it as BigInteger.
					map.put("P_PERSO_ID", Integer.parseInt(persoId.getText()));
					// Shows the Jasper report as a PDF in a window owned by this one, named e.g.
					// perso_clone_42.pdf for ID 42.
					new JRreportWindow(win_perso_clone, true, map, "/reports/TCRPS0001R_Cloning.jasper","pdf","Print Defective Card Perso","perso_clone_"+persoId.getText()+".pdf");
				}else{
					Messagebox.show("Record belum memiliki ID, silahkan save terlebih dahulu.","RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
				}
			}else{
				Messagebox.show(oe.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
			}
		}else {
			Messagebox.show("Print hanya untuk yang sudah berhasil.","RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
		}
	}
	
	@Listen("onClick = #newrecord")
	public void newrecord() {
		//check function
		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(this.global[0]);
		cf.setResponsibilityId(this.global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("INSERT"); // get function
		ParamCekFunction oe = (ParamCekFunction) ci.getFunction(cf);
		
		if (oe.getOutError() == 0) {
			// Same BU selection as initWin: globals 5 to 7 unless global 5 is null, "0" or "00".
			if (this.global[5] == null || this.global[5].equals("0") || this.global[5].equals("00")) {
				//get default BU
				ProcedureUtilImpl proc = new ProcedureUtilImpl();
				ParamDefaultBusinessUnit param = new ParamDefaultBusinessUnit();
				param.setUserId(this.global[0]);
				param.setResponsibilityId(this.global[2]);
				ParamDefaultBusinessUnit out = (ParamDefaultBusinessUnit) proc.getDefaultBusinessUnit(param);
				
				buId.setText(null);
				buCode.setText(null);
				buDescription.setText(null);
			if (out.getOutError() == 0) {
					buId.setText(out.getBuId().toString());
					buCode.setText(out.getBuCode());
					buDescription.setText(out.getBuDescription());
				}
			}else {
				buId.setText(this.global[5]);
				buCode.setText(this.global[6]);
				buDescription.setText(this.global[7]);
			}
			
			// Every record and card field is cleared so that no value from the previous record is
			// carried into the new one.
			persoId.setText(null);
			persoNumber.setText(null);
			persoDate.setText(null);
			snOld.setText(null);
			snNew.setText(null);
			msisdn.setText(null);
			imsi.setText(null);
			iccid.setText(null);
			aki.setText(null);
			pin1.setText(null);
			pin2.setText(null);
			puk1.setText(null);
			puk2.setText(null);
			applicationName.setText(null);
			dllName.setText(null);
			version.setText(null);
			profile.setText(null);
			itemDtlId.setText(null);
			simType.setText(null);
			simTypeName.setText(null);
			// A new record starts as status "1", shown as "Draft", with the current user as
			// creator.
			status.setText("1");
			statusName.setText("Draft");
			createdBy.setText(global[0]);
			
			flag.setText("NEW");
			// Removes a trailing " [ID=...]" added earlier, e.g. "Clone [ID=42]" becomes "Clone".
			win_perso_clone.setTitle(win_perso_clone.getTitle().replaceFirst(" \\[ID=.*\\]$", ""));
			
			setEnabled();
			snOld.setFocus(true);
		}else {
			Messagebox.show(oe.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
		}
	}
	
	@Listen("onClick = #cancel")
	public void cancel() {
		//check function
		ProcedureUtilImpl ci = new ProcedureUtilImpl();
		ParamCekFunction cf = new ParamCekFunction();
		cf.setUserId(this.global[0]);
		cf.setResponsibilityId(this.global[2]);
		cf.setFileName("/rps_clone/list_perso_defective_card.zul");
		cf.setFunctionName("CANCEL"); // get function
		ParamCekFunction oe = (ParamCekFunction) ci.getFunction(cf);
		if (oe.getOutError() == 0) {
			if (this.persoId.getValue() != null && !persoId.getText().equals("")) {
				//Lanjut cancel
				EventListener<Messagebox.ClickEvent> clickListener = new EventListener<Messagebox.ClickEvent>() {
					@Override
					public void onEvent(Messagebox.ClickEvent event) throws Exception {
						if (Messagebox.Button.YES.equals(event.getButton())) {
							ProcedureRPSCloningImpl pro = new ProcedureRPSCloningImpl();
							ParamDoCancel param = new ParamDoCancel();
							param.setPersoId(persoId.getValue());
							param.setUserId(global[0]);
							// This local oe hides the permission result of the outer method inside
							// the listener.
							ParamDoCancel oe = (ParamDoCancel) pro.RPS_Clone_doCancel(param);
							if (oe.getOutError() == 0) {
								Messagebox.show(oe.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
								// Status "4", shown as "Cancel", is set on screen directly without
								// a reload, and the key fields are locked.
								status.setText("4");
								statusName.setText("Cancel");
								setDisable();
							}else {
								Messagebox.show(oe.getOutMessage(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
							}
						}
					}
				};
				Messagebox.show(
						"Apakah benar data ini mau di cancel ?", 
						"Cancel Data", 
						new Messagebox.Button[] {Messagebox.Button.YES, 
							Messagebox.Button.NO}, Messagebox.QUESTION, clickListener);
			}else {
				Messagebox.show("Record ini belum punya ID", "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
			}
		}else {
			Messagebox.show(oe.getOutMessages(), "RPS : Message", Messagebox.OK, Messagebox.EXCLAMATION);
		}
	}
	
	@Listen("onClick = #refresh")
	public void refresh() {
		// Nothing happens without an ID, so unsaved new records are left as typed.
		if(persoId.getText() != null && !persoId.getText().equals("")) {
			RPSCloningImpl rps = new RPSCloningImpl();
			// Only the first row of the list is used. An empty list leaves every field, and the
			// flag, unchanged.
			List<tcrps105tc> list = rps.getListRPSCloneById(new BigInteger(persoId.getValue()));
			
			if (!list.isEmpty()) {
				tcrps105tc isi = list.get(0);
				this.buId.setText(isi.getBuId().toString());
				this.buCode.setText(isi.getBuCode());
				this.buDescription.setText(isi.getBuDescription());
				this.persoNumber.setText(isi.getPersoNumber());
				this.persoDate.setValue(isi.getPersoDate());
				this.snOld.setText(isi.getSnOld());
				this.snNew.setText(isi.getSnNew());
				this.msisdn.setText(isi.getMsisdn());
				this.imsi.setText(isi.getImsi());
				this.iccid.setText(isi.getIccid());
				this.aki.setText(isi.getAki());
				this.pin1.setText(isi.getPin1());
				this.pin2.setText(isi.getPin2());
				this.puk1.setText(isi.getPuk1());
				this.puk2.setText(isi.getPuk2());
				this.applicationName.setText(isi.getApplicationName());
				this.dllName.setText(isi.getDllName());
				this.version.setText(isi.getVersion());
				this.profile.setText(isi.getProfile());
				this.status.setText(isi.getStatus());
				this.statusName.setText(isi.getStatusName());
				this.createdBy.setText(isi.getCreatedBy());
				// Loading any saved row puts the window in edit mode, so save then updates instead
				// of inserting.
				this.flag.setText("EDIT");
				this.simType.setText(isi.getSimType());
				this.simTypeName.setText(isi.getSimTypeName());
				setDisable();
			}
		}
	}
	
	/**
	 * Locks the BU button and the three key fields; the other card fields are not changed here.
	 */
	private void setDisable() {
		btnbucode.setDisabled(true);
	    snOld.setReadonly(true);
	    snNew.setReadonly(true);
	    msisdn.setReadonly(true);
	}
	
	private void setEnabled() {
	    btnbucode.setDisabled(false);
	    snOld.setReadonly(false);
	    snNew.setReadonly(false);
	    msisdn.setReadonly(false);
	}
	
	/**
	 * A record is complete only when the BU, the three keyed fields and the card data from the
	 * MSISDN check are all non-empty.
	 */
	private boolean isComplete() {
		if (buId.getText().equals(""))		return false;
		if (snOld.getText().equals(""))		return false;
		if (msisdn.getText().equals(""))	return false;
		if (snNew.getText().equals(""))		return false;
		if (imsi.getText().equals(""))		return false;
		if (iccid.getText().equals(""))		return false;
		if (aki.getText().equals(""))		return false;
		if (pin1.getText().equals(""))		return false;
		if (pin2.getText().equals(""))		return false;
		if (puk1.getText().equals(""))		return false;
		if (puk2.getText().equals(""))		return false;
		
		return true;
	}
}
