/* Stand-in for the Open Measurement SDK's JavaScript service script, which is not served to this
   project. It measures nothing: it only marks that the script was injected into the creative. */
window.omidStandIn = { version: "1.5.0-stand-in" };
