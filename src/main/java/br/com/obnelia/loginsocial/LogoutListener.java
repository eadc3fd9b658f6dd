package br.com.obnelia.loginsocial;

/**
 * Listen for Logout actions.
 */
public interface LogoutListener {

    /**
     * When executing logout in the social network. Return if network executed logout successfully.
     * 
     * @param success
     */
    public void onLogout(boolean success);

}
