package br.com.obnelia.eleicoes.view.fragment;

import br.com.obnelia.eleicoes.controller.adapter.SpinAdapter;
import br.com.obnelia.eleicoes.controller.task.BaseRequestAsyncTask;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesInputSearchBean;
import br.com.obnelia.eleicoes.model.bean.candidates.CandidatesInputSearchBean.KeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class InputDataListener implements BaseRequestAsyncTask.RequestListener<CandidatesInputSearchBean> {

	final CandidatesFragment fragment;

	InputDataListener(CandidatesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onError() {
		fragment.fillFormsEmptyData();
	}

	@Override
	public void onTimeout() {
		fragment.fillFormsEmptyData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(CandidatesInputSearchBean result) {
		// These run before the null checks. On the failure branch, fillFormsEmptyData then hides
		// the list and the header inside it.
		fragment.mStatusHolder.showProgress(false);
		fragment.mHeaderHolder.showHeader(true);
		
		if (result != null && fragment.mHeaderHolder != null && fragment.getActivity() != null) {
			fragment.mInputSearchBean = result;

			// spinners
			SpinAdapter adapterRole = null, adapterYear = null, adapterState = null, adapterParty = null;
			List<Map.Entry<String, String>> listRole = null, listYear = null, listState = null, listParty = null;

			List<Map.Entry<String, String>> listEmpty = new ArrayList<Map.Entry<String, String>>();
			Map.Entry<String, String> firstKeyValue = new KeyValue("", "Todos");
			listEmpty.add(firstKeyValue);

			SpinAdapter adapterEmpty = new SpinAdapter(fragment.getActivity());
			adapterEmpty.setItems(listEmpty);

			if (fragment.mHeaderHolder.mRole != null && !result.getRole().isEmpty()) {
				adapterRole = new SpinAdapter(fragment.getActivity());
				// The list is copied so that inserting at index 0 leaves the bean's own list,
				// which the year loop below reads, unchanged.
				listRole = new ArrayList<Map.Entry<String, String>>(result.getRole());
				
				if(!fragment.hasEmptyValue(listRole))					
					listRole.add(0, firstKeyValue);
				
				adapterRole.setItems(listRole);
				fragment.mHeaderHolder.mRole.setAdapter(adapterRole);
			} else {
				fragment.mHeaderHolder.mRole.setAdapter(adapterEmpty);
			}

			if (fragment.mHeaderHolder.mYear != null && !result.getYear().isEmpty()) {
				adapterYear = new SpinAdapter(fragment.getActivity());
				listYear = new ArrayList<Map.Entry<String, String>>(result.getYear());
				
				if(!fragment.hasEmptyValue(listYear) && listYear.size()>1)
					listYear.add(0, firstKeyValue);
				else if(listYear.size()==1)
					fragment.mHeaderHolder.mYear.setEnabled(false);
				
				adapterYear.setItems(listYear);
				fragment.mHeaderHolder.mYear.setAdapter(adapterYear);			
				// This first resets the extras to hidden. The loop then turns them on only if a
				// server year's value is "2014" and the server sent more than one year, so [2014]
				// alone keeps them hidden.
				fragment.mHeaderHolder.show2014(false);
				
				for(Map.Entry<String, String> item:result.getYear()){
						
					if(item.getValue().equals("2014") && result.getYear().size()>1){
						fragment.mHeaderHolder.show2014(true);
						break;
					}
				}
				
			} else {
				fragment.mHeaderHolder.mYear.setAdapter(adapterEmpty);
			}

			if (fragment.mHeaderHolder.mState != null && !result.getState().isEmpty()) {
				adapterState = new SpinAdapter(fragment.getActivity());
				listState = new ArrayList<Map.Entry<String, String>>(result.getState());
				
				if(!fragment.hasEmptyValue(listState))				
					listState.add(0,firstKeyValue);
				
				adapterState.setItems(listState);
				fragment.mHeaderHolder.mState.setAdapter(adapterState);
			} else {
				fragment.mHeaderHolder.mState.setAdapter(adapterEmpty);
			}

			if (fragment.mHeaderHolder.mParty != null && !result.getParty().isEmpty()) {
				adapterParty = new SpinAdapter(fragment.getActivity());
				listParty = new ArrayList<Map.Entry<String, String>>(result.getParty());
				
				if(!fragment.hasEmptyValue(listParty))
					listParty.add(0, firstKeyValue);
				
				adapterParty.setItems(listParty);
				fragment.mHeaderHolder.mParty.setAdapter(adapterParty);
			} else {
				fragment.mHeaderHolder.mParty.setAdapter(adapterEmpty);
			}

		} else {
			fragment.fillFormsEmptyData();
		}
	}
}
