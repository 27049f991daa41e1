/*
 * Carries a 32-byte parameter block through PackageManager.getPackageInfo calls, using the queried
 * name and the flags argument to carry data rather than to look up a real package. Writing sends
 * two 16-byte halves as comma-separated decimal strings; a missing package or a returned package
 * name of "false" means failure. Reading queries one fixed name with flags 0 and then 1, and
 * parses each returned package name as 16 numbers for one half. Without a Context, writes report
 * success and reads return 32 null entries.
 */
package a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class Device3DService {
	/**
	 * Only set by the constructor; every method checks it for null before reaching PackageManager.
	 */
	private  Context context;

	public Device3DService(Context context)
	{
		this.context = context;

		Log.w("Device3DService","create instance");
	}
	
	// flag 0 sends the first 16 bytes, flag 1 the last 16, encoded in a package name query
	private  boolean checkParam(Byte[] dat,int flag)
	{	
		// Stays true unless the length check, a "false" reply or a missing package clears it, so a
		// null context yields true.
		boolean isWriteSuc = true;
		PackageInfo packageInfo;
		
		if (context != null) 
		{
			PackageManager packageManager = context.getPackageManager();
			if (dat == null || dat.length != 32)
			{
				Log.w("Device3DService","the 3d param is empty or length is wrong!!");
				isWriteSuc = false;
			}
			else
			{
				String dat1Str = "";
				String dat2Str = "";
				try {
                            
					// For dat = {1,2,...,32}, flag 0 builds "D3DS_RT_1,2,...,16" and flag 1 builds
					// "D3DS_RT_17,...,32"; negative bytes print with a minus sign, and the last
					// element of each half gets no trailing comma.
					for (int i=0; i<dat.length/2; i++)
					{
						dat1Str+= String.valueOf(dat[i].byteValue());
						if (i != (dat.length/2-1))
						{
							dat1Str += ",";
						}
					}
					
					for (int i=dat.length/2; i<dat.length; i++)
					{
						dat2Str += String.valueOf(dat[i].byteValue());
						if (i != (dat.length-1))
						{
							dat2Str += ",";
						}
					}
					
					dat1Str = "D3DS_RT_"+dat1Str;
					dat2Str = "D3DS_RT_"+dat2Str;
					Log.w("Device3DService","dat.toString1="+((flag==0)?dat1Str:dat2Str));
			        // flag is also passed on as the getPackageInfo flags value.
			        packageInfo = packageManager.getPackageInfo((flag==0)?dat1Str:dat2Str,flag);
			        if ((packageInfo.packageName != null) && packageInfo.packageName.equals("false"))
					{
						isWriteSuc = false;
					}
				}
				catch (PackageManager.NameNotFoundException e) {
					Log.w("Device3DService","package name not find!!");
				    e.printStackTrace();
					isWriteSuc = false;
				}
			}
		}
		return isWriteSuc;
	}

	public  boolean Write3DParam(Byte[] dat) //save 32 byte into system
	{
		boolean isWriteSuc = true;
		Log.w("Device3DService","Write3DParam");
		
		// The halves go out in order, and a failed first half means the second is never sent.
		if (!checkParam(dat,0)) //param is not verify
		{
			return false;
		}
		
		if (!checkParam(dat,1)) //param is not verify
		{
			return false;
		}

		return isWriteSuc;
	}

	public  Byte[] Read3DParam() //read 32 byte
	{
		int i = 0;
		// Entries start as null; if a query throws NameNotFoundException, the catch only logs, so
		// that half stays null.
		Byte length[] = new Byte[32];
		PackageInfo packageInfo;
		
		Log.w("Device3DService","Read3DParam");
		
		if (context != null) 
		{
			PackageManager packageManager = context.getPackageManager();
			try {
		        packageInfo = packageManager.getPackageInfo("D3DS_RD",0);
		        if (packageInfo.packageName != null)
				{
		        	final String[] tempDat = packageInfo.packageName.split(",");
		        	if (16 == tempDat.length)
		        	{
	        			for (int j=0; j<16; j++)
	        			{
	        				// Integer.valueOf parses each token and byteValue keeps the low eight
	        				// bits, so "200" becomes -56; a non-numeric token throws
	        				// NumberFormatException out of the method.
	        				length[j] = Integer.valueOf(tempDat[j]).byteValue();
		        			}
	        			Log.w("Device3DService",packageInfo.packageName);
	        			for (i=0; i<length.length; i++)
	        			{
	        				Log.w("Device3DService",String.valueOf(length[i]));
	        			}
		        	}
		        	else
		        	{
		        		Log.w("Device3DService","Read3DParam array size is wrong!!1");
		        		return null;
		        	}
				}
		        else
		        {
		        	Log.w("Device3DService","Read3DParam failed!!!");
		        	return null;
		        }
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.w("Device3DService","package name not find!!");
			    e.printStackTrace();
			}
		}
		
		if (context != null) 
		{
			PackageManager packageManager = context.getPackageManager();
			try {
		        packageInfo = packageManager.getPackageInfo("D3DS_RD",1);
		        if (packageInfo.packageName != null)
				{
		        	final String[] tempDat = packageInfo.packageName.split(",");
		        	if (16 == tempDat.length)
		        	{
	        			for (int j=0; j<16; j++)
	        			{
	        				// Offset by 16 so the flag-1 reply fills indices 16 to 31.
	        				length[j+16] = Integer.valueOf(tempDat[j]).byteValue();
		        			}
	        			Log.w("Device3DService",packageInfo.packageName);
	        			for (i=0; i<length.length; i++)
	        			{
	        				Log.w("Device3DService",String.valueOf(length[i]));
	        			}
		        	}
		        	else
		        	{
		        		Log.w("Device3DService","Read3DParam array size is wrong!!1");
		        		return null;
		        	}
				}
		        else
		        {
		        	Log.w("Device3DService","Read3DParam failed!!!");
		        	return null;
		        }
			}
			catch (PackageManager.NameNotFoundException e) {
				Log.w("Device3DService","package name not find!!");
			    e.printStackTrace();
			}
		}
		
		return length;
	}
}
