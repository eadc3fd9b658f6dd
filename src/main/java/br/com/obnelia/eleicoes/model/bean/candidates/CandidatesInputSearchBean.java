/*
 * Holds the four candidate search filters (party, role, state, year) read from a JSON "entry"
 * object and flattens them into lists of string pairs. The annotated fields map JSON keys such as
 * "Partido" or "options" into EntryData, EntryItem and KeyValue objects. The four list fields stay
 * null until convertFieldsInList runs, which rebuilds them from mEntry. The list getters return
 * those lists, while the parameter getters read straight from mEntry, so they work before
 * conversion too.
 */
package br.com.obnelia.eleicoes.model.bean.candidates;

import br.com.obnelia.eleicoes.listener.ConvertFieldsListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

public class CandidatesInputSearchBean implements ConvertFieldsListener, Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Filled only by convertFieldsInList; each holds entries whose key and value are swapped
	 * relative to the JSON options.
	 */
	private List<Entry<String, String>> mParty;
	private List<Entry<String, String>> mRoles;
	private List<Entry<String, String>> mState;
	private List<Entry<String, String>> mYear;

	@Expose
	@SerializedName("entry")
	private EntryData mEntry = null;

	/**
	 * Class to define data
	 */
	public class EntryData implements Serializable{

		private static final long serialVersionUID = 1L;

		@Expose
		@SerializedName("Partido")
		EntryItem mParty;

		@Expose
		@SerializedName("Cargo")
		EntryItem mRole;

		@Expose
		@SerializedName("Estado")
		EntryItem mState;
		
		@Expose
		@SerializedName("Ano")
		EntryItem mYear;

		public EntryData () {	}
	}

	/**
	 * Class to define item data
	 */
	public class EntryItem implements Serializable{

		private static final long serialVersionUID = 1L;

		@Expose
		@SerializedName("options")
		private List<KeyValue> mOptions;

		@Expose
		@SerializedName("parameter")
		private String mParameter;

		public EntryItem () {	}
		/**
		 * Null when the JSON section has no "options" array; convertFieldsInList checks for this
		 * before iterating.
		 */
		public List<KeyValue> getOptions() {
			return mOptions;
		}

		public String getParameter() {
			return mParameter;
		}
	}


	/**
	 * Class to define a key/value option
	 */
	public static class KeyValue implements Serializable, Entry<String, String>{

		private static final long serialVersionUID = 1L;

		/**
		 * Kept as JsonElement rather than String so that a number, boolean or object in the JSON
		 * can still be parsed; getKey then yields null for it.
		 */
		@Expose
		@SerializedName("key")
		private JsonElement mKey;

		@Expose
		@SerializedName("value")
		private JsonElement mValue;
		
		/**
		 * Used by convertFieldsInList, which passes only non-null strings, so both elements are
		 * always string primitives.
		 */
		public KeyValue(String key, String value) {
			mKey = new JsonPrimitive(key);
			mValue = new JsonPrimitive(value);
		}

		@Override
		public String getKey() {
			// Only a JSON string counts as a key; for {"key": 12} this returns null and the option
			// is skipped during conversion.
			if(mKey.isJsonPrimitive() && mKey.getAsJsonPrimitive().isString()){
				return mKey.getAsString();
			}

			return null;
		}

		@Override
		public String getValue() {
			if(mValue.isJsonPrimitive() && mValue.getAsJsonPrimitive().isString()){

				// only quoted JSON strings are accepted
				if(!mValue.toString().startsWith("\""))
					throw new JsonSyntaxException("Invalid value");

				return mValue.getAsString();
			}

			return null;
		}

		@Override
		public String setValue(String object) {
			// Replaces the value and returns the newly stored string.
			mValue = new JsonPrimitive(object);
			return mValue.getAsString();
		}
	}

	public CandidatesInputSearchBean () {
	}

	@Override
	public void convertFields() {
	}

	@Override
	public void convertFieldsInList() {

		// The lists are recreated on every call, so repeated calls never accumulate duplicates,
		// and they are left empty when mEntry is null.
		mRoles = new ArrayList<Entry<String, String>>();
		mYear = new ArrayList<Entry<String, String>>();
		mState = new ArrayList<Entry<String, String>>();
		mParty = new ArrayList<Entry<String, String>>();

		// entries are built with the option value as key and the option key as value
		if(mEntry != null){

			// Worked example: a role option {"key":"k1","value":"Label"} becomes an entry with key
			// "Label" and value "k1".
			if(mEntry.mRole != null && mEntry.mRole.getOptions() != null){
				for (KeyValue item : mEntry.mRole.getOptions()) {
					// Both sides must be JSON strings; getValue may throw JsonSyntaxException
					// here, which leaves this and any later lists only partly filled.
					if(item.getValue() != null && item.getKey() != null)
						mRoles.add(new CandidatesInputSearchBean.KeyValue(item.getValue(), item.getKey()));
				}
			}

			if(mEntry.mYear != null && mEntry.mYear.getOptions() != null){
				for (KeyValue item : mEntry.mYear.getOptions()) {
					if(item.getValue() != null && item.getKey() != null)
						mYear.add(new CandidatesInputSearchBean.KeyValue(item.getValue(), item.getKey()));
				}
			}

			if(mEntry.mState != null && mEntry.mState.getOptions() != null){
				for (KeyValue item : mEntry.mState.getOptions()) {
					if(item.getValue() != null && item.getKey() != null)
						mState.add(new CandidatesInputSearchBean.KeyValue(item.getValue(), item.getKey()));
				}
			}

			if(mEntry.mParty != null && mEntry.mParty.getOptions() != null){
				for (KeyValue item : mEntry.mParty.getOptions()) {
					if(item.getValue() != null && item.getKey() != null)
						mParty.add(new CandidatesInputSearchBean.KeyValue(item.getValue(), item.getKey()));
				}
			}
		}
	}

	/**
	 * @return the party
	 */
	public List<Entry<String, String>> getParty() {
		// Null until convertFieldsInList has run.
		return mParty;
	}

	/**
	 * @return the party parameter
	 */
	public String getPartyParameter() {

		// Null when either the entry or its party section is absent from the JSON; the other three
		// parameter getters follow the same rule.
		if(mEntry != null && mEntry.mParty != null)
			return mEntry.mParty.getParameter();

		return null;
	}

	/**
	 * @return the role
	 */
	public List<Entry<String, String>> getRole() {
		return mRoles;
	}

	/**
	 * @return the role parameter
	 */
	public String getRoleParameter() {

		if(mEntry != null && mEntry.mRole != null)
			return mEntry.mRole.getParameter();

		return null;
	}

	/**
	 * @return the state
	 */
	public List<Entry<String, String>> getState() {
		return mState;
	}

	/**
	 * @return the state parameter
	 */
	public String getStateParameter() {

		if(mEntry != null && mEntry.mState != null)
			return mEntry.mState.getParameter();

		return null;
	}

	/**
	 * @return the year
	 */
	public List<Entry<String, String>> getYear() {
		return mYear;
	}

	/**
	 * @return the year parameter
	 */
	public String getYearParameter() {

		if(mEntry != null && mEntry.mYear != null)
			return mEntry.mYear.getParameter();

		return null;
	}
}
