/*
 * Forwards calls from a dynamic proxy that stands in for a third-party ad listener to a
 * ThirdInterface, choosing the callback by the ad slot's type and the called method's name. invoke
 * reads showidx, groupserialid and serialid from the JSON given to Setjson. It joins the slot's
 * fstype and the method name into a key and looks that key up in the event lists of
 * ThirdCallbackGdt.FsEventMap. If that setup throws, the slot is ended with status 1 through
 * ibooster.DoEndEventCallback and basedata.SaveShowidxState, and the call returns null.
 */
package com.welvolin.tools;

import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ThirdListener implements InvocationHandler{
	private JSONObject json = null;
	/**
	 * Default target created in invoke when no ThirdInterface was passed, so the callback calls
	 * below always have an object to call.
	 */
	private class RdInterfaceIsNull extends ThirdInterface{}
	private ThirdInterface rdInterface;
	public ThirdListener(){}
	public ThirdListener(ThirdInterface rd){
		rdInterface = rd;
	}
	public void Setjson(JSONObject json) {
		this.json = json;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)throws Throwable {
		// The -1 defaults are what the failure path reports if reading the JSON throws before
		// these are assigned.
		int serialid = -1;
		int showidx = -1;
		int groupserialid = -1;
		String methodName = method.getName();
		boolean expt = false;
		try {
			showidx = (Integer)Ustr.GetJsonValue(json, "showidx", -1, 0);
			groupserialid = (Integer)Ustr.GetJsonValue(json, "groupserialid", -1, 0);
			serialid = (Integer)Ustr.GetJsonValue(json, "serialid", -1, 0);
			// The result is not used; because the call sits inside the try, an exception from it
			// still takes the failure path below.
			FsEvent.GetMethodEventtype(methodName);
			if(rdInterface == null){rdInterface = new RdInterfaceIsNull();}
		}catch(Exception e){
			expt = true;
		}
		if(expt){
			ibooster.DoEndEventCallback(groupserialid,serialid,1);
			basedata.SaveShowidxState(showidx,1);
			return null;
		}
		int fstype = appdata.GetFsType(showidx);
		// Example: a slot whose fstype is 4 and a proxy call to onADLoaded give the key
		// "4#onADLoaded".
		String EventKeyname = fstype+"#"+methodName;
		// Each list is checked on its own, so a key found in several lists fires every matching
		// callback, in the order click, close, load, show, error.
		if(ThirdCallbackGdt.FsEventMap.get("click").indexOf(EventKeyname)>-1){
			rdInterface.onClick();
		}
		if(ThirdCallbackGdt.FsEventMap.get("close").indexOf(EventKeyname)>-1){
			rdInterface.onClose();
		}
		if(ThirdCallbackGdt.FsEventMap.get("receivedata").indexOf(EventKeyname)>-1){
			rdInterface.onLoadSuccess();
		}
		if(ThirdCallbackGdt.FsEventMap.get("beginshow").indexOf(EventKeyname)>-1){
			rdInterface.onShow();
		}
		if(ThirdCallbackGdt.FsEventMap.get("error").indexOf(EventKeyname)>-1){
			// The error details are only logged; onError always receives the fixed text "error".
			if((args != null) && (args.length > 0)){
				String errinfo = GetGdtErrorInfo(args[0]);
				appdata.ShowLog(8," thiddlistener error  keyname="+EventKeyname+" "+errinfo,false);
			}
			rdInterface.onError("error");
		}
		if(EventKeyname.indexOf("4#onADLoaded")>-1){
			// The first argument is cast to a raw List and handed on; a call with an empty
			// argument array ends the slot as failed instead.
			if(args.length > 0){
				rdInterface.onNativeList((List)args[0]);
			}else{
				ibooster.DoEndEventCallback(groupserialid,serialid,1);
				basedata.SaveShowidxState(showidx,1);
			}
		}
		return null;
	}
	/**
	 * Reads the code and message by reflection only when the object's class is the ad SDK's
	 * AdError, so this class needs no compile-time link to it. Null, any other type or a
	 * reflection failure gives " errmsg=unknown". Example: code 5004 with message "no fill" gives
	 * " errcode=5004 errmsg=no fill".
	 */
	private static String GetGdtErrorInfo(Object error){
		String retinfo =" errmsg=unknown";
		if(error == null){return retinfo;}
		try {
			String className = error.getClass().getName();
			if(className.equals("com.qq.e.comm.util.AdError")){
				Method method = error.getClass().getMethod("getErrorCode");
				int errorcode = (Integer)method.invoke(error);
				method =  error.getClass().getMethod("getErrorMsg");
				String msg = (String)method.invoke(error);
				retinfo = " errcode="+errorcode+" errmsg="+msg ;
			}
		} catch (Exception e) {
		}
		return retinfo;
	}

}
