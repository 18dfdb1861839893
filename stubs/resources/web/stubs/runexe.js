/* STAND-IN for the perso device's program on the user's PC: RunExe hands it the encrypted perso
   message, the IMSI and the first 18 digits of the ICCID. This one only shows what it received. */
function RunExe(message, imsi, iccid18) {
	var box = document.getElementById('runexe');
	if (!box) {
		box = document.createElement('pre');
		box.id = 'runexe';
		box.style.cssText = 'position:fixed;bottom:0;left:0;right:0;margin:0;padding:4px;background:#ffc;white-space:pre-wrap;word-break:break-all;z-index:99999';
		document.body.appendChild(box);
	}
	box.textContent = 'RunExe stand-in received\nmessage: ' + message + '\nimsi: ' + imsi + '\niccid18: ' + iccid18;
}
