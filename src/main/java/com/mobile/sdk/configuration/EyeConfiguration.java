package com.mobile.sdk.configuration;

import android.content.Context;

/**
 * @brief Eye tracing configuration.
 * @note attention, call in following order:
 * 1, setCustomeFile();
 * 2, loadConfig();
 * 3, call configuration method or modify the loaded parameters;
 * 4, flush();
 * 5, setCustomeFile() maybe needed.
 */
public class EyeConfiguration implements WZ3DConfiguration<EyeParameter> {
	private EyeParameter eyeParameter;
	private ConfigWR configWR = new ConfigWR();
	private Context context;

	public EyeConfiguration()
	{
		// setFilePath sets isCustom to true, so the following line must come after it to get
		// default file creation.
		configWR.setFilePath(configWR.getDefPath(), Resource.EyeFileName);
		configWR.setCustom(false);
	}

	@Override
	public void flush() {
		if (eyeParameter != null) {
			ModelHelper.saveParameters(eyeParameter, configWR);
			configWR.flush();
		}
	}

	@Override
	public EyeParameter loadConfig() {
		configWR.loadProperties();
		eyeParameter = new EyeParameter();
		eyeParameter.setConfigWR(configWR);
		ModelHelper.initParameters(eyeParameter, configWR);
		configWR.sendIntent(context);
		return eyeParameter;
	}

    @Override
    public void setCustomeFile(String path, String fileName) {
        configWR.setFilePath(path,fileName);
    }

	@Override
	public void setContext(Context context) {
		this.context = context;
	}
}
