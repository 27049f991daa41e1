/*
 * Forwards every IMode call to a DataStore built from the given Context. Its private methods
 * translate between stored 0/1 modes and the RM_3D_L/RM_3D_R codes.
 */
package com.peldavex.mobile.config3d;

import android.content.Context;

/**
 * @Description	 3D的模式设置类
 */
public final  class WeaveModeSetting implements IMode{
	
	DataStore dataStore;
	
	public WeaveModeSetting(Context context){
		dataStore=new DataStore(context);
	}
	
    private int getMode(){
        // Any stored mode other than 0, including the file default 1, maps to RM_3D_R.
        return dataStore.getMode()==0?IMode.RM_3D_L:IMode.RM_3D_R;
    }
    
    private  void setMode(int mode){
        // Codes other than the two mode constants are dropped, so DataStore never receives them.
        if(mode==RM_3D_L || mode==RM_3D_R){
            dataStore.setMode(mode);
        }
    }
    
    @Override
    public ViewPoint getViewPoint() {
        return dataStore.getViewPoint();
    }
    @Override
    public int read3DNavFlag() {
        return dataStore.read3DNavFlag();
    }
    
    @Override
    public void setViewPoint(ViewPoint viewPoint) {
    	dataStore.setViewPoint(viewPoint);
    }
    
    @Override
    public void write3DNavFlag(int flag) {
    	dataStore.write3DNavFlag(flag);
    }
}
