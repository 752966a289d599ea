/*
 * Base tab activity that installs the shared logic builder before the framework's onCreate runs,
 * then gives subclasses optional wizard hooks. The wizard loader and view default to null, so
 * showWizardModel and dismissCurrentWizard do nothing unless a subclass overrides getWizardLoader
 * (and getWizardView, for showing).
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.util.wizard.WizardLoader;
import com.huawei.g3android.util.wizard.WizardModel;
import com.huawei.rcs.baseline.framework.logic.BaseLogicBuilder;
import com.huawei.rcs.baseline.framework.ui.BaseTabActivity;

public class BasicTabActivity extends BaseTabActivity {

	private static final String TAG = "BasicTabActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The builder is registered statically before super.onCreate so the base tab activity
		// finds it during its own setup.
		BaseLogicBuilder logicBuilder = createLogicBuilder(getApplicationContext());
		BaseTabActivity.setLogicBuilder(logicBuilder);
		super.onCreate(savedInstanceState);
		initWizardLoader();
	}
	
	@Override
	protected void initLogics() {
	}
	
	protected BaseLogicBuilder createLogicBuilder(Context context){
		return LogicBuilder.getInstance(context);
	}
	
	protected void initWizardLoader() {
	}
	
	protected WizardLoader getWizardLoader() {
		return null;
	}
	
	protected ImageView getWizardView(){
		return null;
	}
	
	protected void showWizardModel(WizardModel wizard){
		// Both hooks are called again for the actual load, so overrides should return the same
		// loader and view each time.
		if (getWizardLoader()!=null && getWizardView()!=null ) {
			getWizardLoader().loadWizard(getWizardView(), wizard);
		}
	}
	
	protected void dismissCurrentWizard(){
		if (getWizardLoader()!=null ) {
			getWizardLoader().dismissCurrentWizard();
		}
	}
}
