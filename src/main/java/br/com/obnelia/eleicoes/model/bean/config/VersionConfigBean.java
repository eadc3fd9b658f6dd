/*
 * Turns a version-configuration JSON object into a holder with three optional sections: a remote
 * block, a required version and a last-update notice. The static parse method rejects a null root,
 * then looks up each section and hands it to its own section parser. Each parser reads its fields
 * through UtilsParse and writes them into the bean through private setters only when its mandatory
 * fields are all non-null. A section that is absent or incomplete leaves its fields null instead
 * of failing the parse, so a null getter means that section was not configured. The two primitive
 * getters substitute false and 0 for an unset value and store that default back.
 */
package br.com.obnelia.eleicoes.model.bean.config;

import br.com.obnelia.eleicoes.model.bean.UtilsParse;
import br.com.obnelia.eleicoes.model.business.InvalidParamException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Parse version configuration JSON in the following object format:
 * 
 * {
 * "remote_block": {"enabled": TRUE or FALSE, "title": "title", "description": "description"},
 *     "required_version" : {"version" : "1.2", 
 *                         "title": "title", 
 *                         "description": "description",
 *                         "url" : "http://...",
 *                         "button_title": "button title (optional)"}, 
 *     "last_update" : {   "version" : "1.4", 
 *                       "title": "title", 
 *                       "description": "description",
 *                       "url" : "http://...", 
 *                       "repeat": 0,
 *                       "confirm_button_title": "confirm button title",
 *                       "cancel_button_title": "cancel button title"
 *               }
 *      }
 *
 */
public class VersionConfigBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // JSON field names
    private static final String FIELD_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String FIELD_CONFIRM_BUTTON_TITLE = "confirm_button_title";
    private static final String FIELD_DESCRIPTION = "description";
    private static final String FIELD_ENABLED = "enabled";
    private static final String FIELD_LAST_UPDATE = "last_update";
    private static final String FIELD_REMOTE_BLOCK = "remote_block";
    private static final String FIELD_TITLE = "title";
    private static final String FIELD_VERSION = "version";
    private static final String FIELD_URL = "url";
    private static final String FIELD_REPEAT = "repeat";
    private static final String FIELD_BUTTON_TITLE = "button_title";
    private static final String FIELD_REQUIRED_VERSION = "required_version";
    
    /**
     * Wrapper type so that null can mark a remote block that was absent or rejected;
     * getRemoteBlockEnabled turns that null into false.
     */
    private Boolean mRemoteBlockEnabled = null;
    private String mRemoteBlockTitle = null;
    private String mRemoteBlockDescription = null;
    
    /**
     * Written together by parseRequiredVersion or not at all, except the button title, which may
     * stay null while the other four are set.
     */
    private String mRequiredVersionVersion = null;
    private String mRequiredVersionTitle = null;
    private String mRequiredVersionDescription = null;
    private String mRequiredVersionButtonTitle = null;
    private String mRequiredVersionUrl = null;
    
    /**
     * Written together by parseLastUpdate or not at all; the confirm and cancel titles are
     * optional and may be null even when the section was accepted.
     */
    private String mLastUpdateVersion = null;
    private String mLastUpdateTitle = null;
    private String mLastUpdateDescription = null;
    private String mLastUpdateUrl = null;
    private Integer mLastUpdateRepeat = null;
    private String mLastUpdateConfirmButtonTitle = null;
    private String mLastUpdateCancelButtonTitle = null;
    
    public static VersionConfigBean parse(JSONObject jsonObject)
            throws InvalidParamException {
        // A null root is the only case here that throws; incomplete sections below are dropped
        // without an exception.
        if (jsonObject == null) {
            throw new InvalidParamException("json object is null");
        }
        
        // A fresh bean has every field null, which is what callers see for any section skipped
        // below.
        VersionConfigBean bean = new VersionConfigBean();
        
        // Parse remote block
        JSONObject remoteObj = UtilsParse.getFieldAsJson(jsonObject, FIELD_REMOTE_BLOCK);
        // Each section writes its own fields only, so the three lookups are independent and their
        // order does not change the result.
        if (remoteObj != null) {
            parseRemoteBlock(remoteObj, bean);
        }
        
        // Parse required version
        JSONObject requiredVersionObj = UtilsParse.getFieldAsJson(jsonObject, FIELD_REQUIRED_VERSION);
        if (requiredVersionObj != null) {
            parseRequiredVersion(requiredVersionObj, bean);
        }
        
        // Parse last update object
        JSONObject lastUpdateObj = UtilsParse.getFieldAsJson(jsonObject, FIELD_LAST_UPDATE);
        if (lastUpdateObj != null) {
            parseLastUpdate(lastUpdateObj, bean);
        }
        
        return bean;
    }

    /**
     * Parse "last_update" object
     * @param jsonObject
     * @param bean
     */
    private static void parseLastUpdate(JSONObject jsonObject, VersionConfigBean bean) {
        // Every field is read before the check below, so the section is judged as a whole rather
        // than field by field.
        String version = UtilsParse.getFieldAsString(jsonObject, FIELD_VERSION);
        String title = UtilsParse.getFieldAsString(jsonObject, FIELD_TITLE);
        String description = UtilsParse.getFieldAsString(jsonObject, FIELD_DESCRIPTION);
        String url = UtilsParse.getFieldAsString(jsonObject, FIELD_URL);
        Integer repeat = UtilsParse.getFieldAsInteger(jsonObject, FIELD_REPEAT);
        String confirmButtonTitle = UtilsParse.getFieldAsString(jsonObject, FIELD_CONFIRM_BUTTON_TITLE);
        String cancelButtonTitle = UtilsParse.getFieldAsString(jsonObject, FIELD_CANCEL_BUTTON_TITLE);
        
        // Not all fields are required in order to create a valid object
        if (version == null || title == null || description == null || url == null || repeat == null) {
            // Ignore invalid offered object, do not throw exception
            return;
        }
        
        // Reached only when version, title, description, url and repeat are all non-null. For
        // example, a section with version "1.4" and repeat 0 but no url is dropped: every
        // last-update getter returns null and getLastUpdateRepeat returns 0.
        bean.setLastUpdateVersion(version);
        bean.setLastUpdateTitle(title);
        bean.setLastUpdateDescription(description);
        bean.setLastUpdateUrl(url);
        bean.setLastUpdateRepeat(repeat);
        bean.setLastUpdateConfirmButtonTitle(confirmButtonTitle);
        bean.setLastUpdateCancelButtonTitle(cancelButtonTitle);
    }

    /**
     * Parse "remote_block" object
     * @param jsonObject
     * @param bean
     */
    private static void parseRemoteBlock(JSONObject jsonObject, VersionConfigBean bean) {
        // Held as Boolean so the null check below can reject the section; a missing flag drops the
        // title and description too.
        Boolean enabled = UtilsParse.getFieldAsBoolean(jsonObject, FIELD_ENABLED);
        String title = UtilsParse.getFieldAsString(jsonObject, FIELD_TITLE);
        String description = UtilsParse.getFieldAsString(jsonObject, FIELD_DESCRIPTION);
        
        // All fields are required in order to create a valid object
        if (enabled == null || title == null || description == null) {
            // Ignore invalid offered object, do not throw exception
            return;
        }
        
        // The three values are set together, so a non-null remote-block title implies the enabled
        // flag was also read.
        bean.setRemoteBlockEnabled(enabled);
        bean.setRemoteBlockTitle(title);
        bean.setRemoteBlockDescription(description);
    }

    /**
     * Parse "required_version" object
     * @param jsonObject
     * @param bean
     */
    private static void parseRequiredVersion(JSONObject jsonObject, VersionConfigBean bean) {
        String version = UtilsParse.getFieldAsString(jsonObject, FIELD_VERSION);
        String title = UtilsParse.getFieldAsString(jsonObject, FIELD_TITLE);
        String description = UtilsParse.getFieldAsString(jsonObject, FIELD_DESCRIPTION);
        String url = UtilsParse.getFieldAsString(jsonObject, FIELD_URL);
        String buttonTitle = UtilsParse.getFieldAsString(jsonObject, FIELD_BUTTON_TITLE);
        
        // Not all fields are required in order to create a valid object
        if (version == null || title == null || description == null || url == null) {
            // Ignore invalid offered object, do not throw exception
            return;
        }
        
        // The button title is optional. For example, an object with version "1.2", title,
        // description and url but no button_title sets four fields and leaves
        // getRequiredVersionButtonTitle null.
        bean.setRequiredVersionVersion(version);
        bean.setRequiredVersionTitle(title);
        bean.setRequiredVersionDescription(description);
        bean.setRequiredVersionUrl(url);
        bean.setRequiredVersionButtonTitle(buttonTitle);
    }

    /* Getters and Setters */

    private void setLastUpdateCancelButtonTitle(String lastUpdateCancelButtonTitle) {
        // The setters are private, so only the section parsers inside parse can populate a bean.
        mLastUpdateCancelButtonTitle = lastUpdateCancelButtonTitle;
    }

    private void setLastUpdateConfirmButtonTitle(String lastUpdateConfirmButtonTitle) {
        mLastUpdateConfirmButtonTitle = lastUpdateConfirmButtonTitle;
    }

    private void setLastUpdateDescription(String lastUpdateDescription) {
        mLastUpdateDescription = lastUpdateDescription;
    }

    private void setLastUpdateRepeat(Integer lastUpdateRepeat) {
        mLastUpdateRepeat = lastUpdateRepeat;
    }

    private void setLastUpdateTitle(String lastUpdateTitle) {
        mLastUpdateTitle = lastUpdateTitle;
    }

    private void setLastUpdateUrl(String lastUpdateUrl) {
        mLastUpdateUrl = lastUpdateUrl;
    }

    private void setLastUpdateVersion(String lastUpdateVersion) {
        mLastUpdateVersion = lastUpdateVersion;
    }

    private void setRemoteBlockDescription(String remoteBlockDescription) {
        mRemoteBlockDescription = remoteBlockDescription;
    }

    private void setRemoteBlockEnabled(Boolean remoteBlockEnabled) {
        mRemoteBlockEnabled = remoteBlockEnabled;
    }

    private void setRemoteBlockTitle(String remoteBlockTitle) {
        mRemoteBlockTitle = remoteBlockTitle;
    }

    private void setRequiredVersionButtonTitle(String requiredVersionButtonTitle) {
        mRequiredVersionButtonTitle = requiredVersionButtonTitle;
    }

    private void setRequiredVersionDescription(String requiredVersionDescription) {
        mRequiredVersionDescription = requiredVersionDescription;
    }

    private void setRequiredVersionTitle(String requiredVersionTitle) {
        mRequiredVersionTitle = requiredVersionTitle;
    }

    private void setRequiredVersionUrl(String requiredVersionUrl) {
        mRequiredVersionUrl = requiredVersionUrl;
    }

    private void setRequiredVersionVersion(String requiredVersionVersion) {
        mRequiredVersionVersion = requiredVersionVersion;
    }
    
    public String getLastUpdateCancelButtonTitle() {
        return mLastUpdateCancelButtonTitle;
    }

    public String getLastUpdateConfirmButtonTitle() {
        return mLastUpdateConfirmButtonTitle;
    }

    public String getLastUpdateDescription() {
        return mLastUpdateDescription;
    }

    public int getLastUpdateRepeat() {
        // A missing or rejected last_update leaves this null; it is replaced by 0 and written
        // back, so after the first call the field is no longer null.
        if (mLastUpdateRepeat == null) {
            mLastUpdateRepeat = 0;
        }
        return mLastUpdateRepeat;
    }

    public String getLastUpdateTitle() {
        return mLastUpdateTitle;
    }

    public String getLastUpdateUrl() {
        return mLastUpdateUrl;
    }

    public String getLastUpdateVersion() {
        return mLastUpdateVersion;
    }

    public String getRemoteBlockDescription() {
        return mRemoteBlockDescription;
    }

    public boolean getRemoteBlockEnabled() {
        // A missing or rejected remote_block leaves this null; it is replaced by false and stored,
        // so the getter never fails to unbox.
        if (mRemoteBlockEnabled == null) {
            mRemoteBlockEnabled = false;
        }
        return mRemoteBlockEnabled;
    }

    public String getRemoteBlockTitle() {
        return mRemoteBlockTitle;
    }

    public String getRequiredVersionButtonTitle() {
        return mRequiredVersionButtonTitle;
    }

    public String getRequiredVersionDescription() {
        return mRequiredVersionDescription;
    }

    public String getRequiredVersionTitle() {
        return mRequiredVersionTitle;
    }

    public String getRequiredVersionUrl() {
        return mRequiredVersionUrl;
    }

    public String getRequiredVersionVersion() {
        // Null when no complete required_version section was parsed.
        return mRequiredVersionVersion;
    }
}
