/*
 * Carries a push message's url, title and raw type string, and convertFields maps that raw string
 * to a PushType. isValid checks the raw strings, not the mapped type.
 */
package br.com.obnelia.eleicoes.model.bean.gson;

import br.com.obnelia.eleicoes.enums.PushType;
import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;
import br.com.obnelia.eleicoes.utils.UtilString;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PushBean implements ConvertFieldsListener, Serializable {
    private static final long serialVersionUID = -9138093098216268523L;

    @Expose
    @SerializedName("url")
    private String mUrl = null;

    @Expose
    @SerializedName("title")
    private String mTitle = null;

    @Expose
    @SerializedName("type")
    private String mTypeString = null;

    /**
     * Stays INVALID until convertFields runs, and also when the raw string matches neither
     * EXTERNAL's nor NEWS's value.
     */
    private PushType mType = PushType.INVALID;

    @Override
    public void convertFields() {
        if (mTypeString != null) {
            if (mTypeString.equals(PushType.EXTERNAL.getValue())) {
                mType = PushType.EXTERNAL;
            } else if (mTypeString.equals(PushType.NEWS.getValue())) {
                mType = PushType.NEWS;
            }
        }
    }

    @Override
    public void convertFieldsInList() {
    }

    public String getTitle() {
        return mTitle;
    }

    public PushType getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isValid() {
        // Needs both type string and url non-empty; the title is not checked. An unknown type
        // string can pass while getType stays INVALID.
        boolean isValid = UtilString.isStringNotEmpty(mTypeString);
        return isValid ? UtilString.isStringNotEmpty(mUrl) : isValid;
    }
}
