/*
 * Adapts an SDK listener interface, loaded by name at runtime, to a ThirdInterface. getListener
 * returns a java.lang.reflect.Proxy implementing that interface, and every call on it goes to one
 * ThirdListener wrapping the caller's ThirdInterface. setJsondata packages the slot ids and ad
 * object into a JSONObject for that same ThirdListener. Callers construct the adjust, pass
 * getListener into the ad constructor, then tag it.
 */
package com.welvolin.tools;

import com.umeng.commsdk.srtx.datas.appdata;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdInterfaceAdjust {

    private Class interfaceClass = null;
    private ThirdListener rdListener = null;
    private ClassLoader loader = null;
    private String classPath = "";

    public ThirdInterfaceAdjust(ClassLoader loader, String classname, ThirdInterface vplistener) {
        this.loader = loader;
        classPath = classname;

        //首先加载传入接口类的class
        try {
            // If the class is missing, interfaceClass stays null and a later getListener or
            // getInterfaceClass lookup fails.
            interfaceClass = loader.loadClass(classname);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        //实例化代理类
        this.rdListener = new ThirdListener(vplistener);


    }

    public Object getListener() {
        // Each call builds a new proxy, but all proxies share the one ThirdListener, so tagging
        // through setJsondata reaches every proxy already handed out.
        return Proxy.newProxyInstance(loader,
                new Class[]{interfaceClass}, this.rdListener);
    }

    public Class getInterfaceClass() {
        return interfaceClass;
    }

    public void setJson(JSONObject json) {
        if (rdListener == null) {
            appdata.ShowLog(8, "setJson rdListener==null  json=" + (json == null ? null : json.toString()), false);
        } else {
            rdListener.Setjson(json);
        }
    }

    public void setJsondata(int showidx, int showtype, int fatheridx, int serialid, Object fsobj, long bannertime) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("showidx", showidx);
            obj.put("showtype", showtype);
            // The fatheridx value is stored under "groupserialid". Every caller in
            // ThirdCallbackGdt passes 0 as bannertime, so "time" is 0 there.
            obj.put("groupserialid", fatheridx);
            obj.put("serialid", serialid);
            obj.put("fsobj", fsobj);
            obj.put("time", bannertime);
            setJson(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
