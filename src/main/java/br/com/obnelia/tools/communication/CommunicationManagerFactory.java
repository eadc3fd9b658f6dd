/*
 * Chooses the CommunicationManager implementation by API level: HttpClientCommunicationManager
 * below Gingerbread, HttpURLConnectionCommunicationManager otherwise. Each call returns a new
 * instance.
 */
package br.com.obnelia.tools.communication;

import android.os.Build;

public final class CommunicationManagerFactory {

	/**
	 * Static factory only; it cannot be instantiated.
	 */
	private CommunicationManagerFactory(){}
	
	public static CommunicationManager create(){
		
		CommunicationManager communicationManager = null;
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			
			communicationManager = new HttpClientCommunicationManager(); 
			
		} else { 
			
			communicationManager = new HttpURLConnectionCommunicationManager();
		}
		
		return communicationManager;
	} 
	
	
}
