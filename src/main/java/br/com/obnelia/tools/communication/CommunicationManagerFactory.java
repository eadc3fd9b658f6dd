package br.com.obnelia.tools.communication;

import android.os.Build;

public final class CommunicationManagerFactory {

	private CommunicationManagerFactory(){}
	
	public static CommunicationManager create(){
		
		int OS_VERSION = Build.VERSION.SDK_INT;
		CommunicationManager communicationManager = null;
		
		// API levels below 9 get the HttpClient-based client, and all later ones use
		// HttpURLConnection.
		if (OS_VERSION < 9) {
			
			communicationManager = new HttpClientCommunicationManager(); 
			
		} else { 
			
			communicationManager = new HttpURLConnectionCommunicationManager();
		}
		
		return communicationManager;
	} 
	
	
}
