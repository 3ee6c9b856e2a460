/*
 * Lists the error cases for starting up and for loading or showing ads: a missing application, SDK
 * start-up failures, and load or show failures for banner, interstitial, video, splash and native
 * ads. Each case pairs a message with a numeric code from 1 to 14.
 */
package app.ad.show;

public enum InitErrorCode {
    //初始化错误
    //应用为空
    Apperr("application is null ", 1),
    /**
     * SDK-level start-up failure, code 2, kept separate from the fir start-up failure with code 3.
     */
    Firsdkerr("firsdk initsdk error", 2),
    //fir初始化报错
    firerr_init("fir initsdk error", 3),
    //fir加载失败
    firerr_load("fir load error", 4),
    //fir横幅界面推广之加载失败
    firer_barload("firbar load error", 5),
    //fir横幅界面推广之显示失败
    firer_barshow("firbar base error", 6),
    //fir插屏推广之加载失败
    firer_inload("firin load error", 7),
    //fir插屏之显示失败
    firer_inshow("firin base error", 8),
    //fir视频之加载失败
    firer_videoload("firvideo load error", 9),
    //fir视频之显示失败
    firer_videoshow("firvideo base error", 10),
    //fir开屏之加载失败
    firer_splashload("firsplash base error", 11),
    //fir开屏之显示失败
    firer_splashshow("firin base error", 12),
    //fir原生之加载失败
    firer_nativeload("firsplash base error", 13),
    //fir原生之显示失败
    firer_nativeshow("firin base error", 14);

    InitErrorCode(String message, int code){
    }

}
