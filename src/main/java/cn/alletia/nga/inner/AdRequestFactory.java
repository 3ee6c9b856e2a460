/*
 * Converts between this SDK's ng ad types and the com.bytedance openadsdk (CSJ) types, using only
 * static methods and no shared state. Requests go outward: toCsjAdSlot builds an AdSlot from an
 * AdPlacement and hands the optional load type and mediation settings to toCsjAdLoadType and
 * toCsjMediationAdSlot. Callbacks and configuration also go outward as adapters: anonymous
 * openadsdk implementations forward each call to the ng object they capture. Results come back
 * inward: mediation eCPM records and load-info records become ng objects, one per element, in list
 * order.
 */
package cn.alletia.nga.inner;

import android.os.Build;

import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConstant;
import cn.alletia.nga.config.NGAdLoadType;
import cn.alletia.nga.config.NGCustomController;
import cn.alletia.nga.download.NGAppDownloadListener;
import cn.alletia.nga.mediation.IMediationAdPlacement;
import cn.alletia.nga.mediation.MediationAdEcpmInfo;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdLoadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 提供 ng 与穿山甲相关类之间的转换方法
 */
public class AdRequestFactory {

    /**
     * 将穿山甲的对象转为 ng 的对象
     */
    public static MediationAdEcpmInfo toNgEcpmInfo(com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo mediationAdEcpmInfo) {
        // Passes each getter result to the ng constructor by position, so this argument order must
        // follow the ng MediationAdEcpmInfo constructor's parameter order. Swapping two String
        // parameters would still compile and would silently exchange their values. A null argument
        // throws NullPointerException at the first getter.
        return new MediationAdEcpmInfo(
                mediationAdEcpmInfo.getSdkName(),
                mediationAdEcpmInfo.getCustomSdkName(),
                mediationAdEcpmInfo.getSlotId(),
                mediationAdEcpmInfo.getLevelTag(),
                mediationAdEcpmInfo.getEcpm(),
                mediationAdEcpmInfo.getReqBiddingType(),
                mediationAdEcpmInfo.getErrorMsg(),
                mediationAdEcpmInfo.getRequestId(),
                mediationAdEcpmInfo.getRitType(),
                mediationAdEcpmInfo.getSegmentId(),
                mediationAdEcpmInfo.getChannel(),
                mediationAdEcpmInfo.getSubChannel(),
                mediationAdEcpmInfo.getAbTestId(),
                mediationAdEcpmInfo.getScenarioId(),
                mediationAdEcpmInfo.getCustomData());
    }

    public static AdSlot toCsjAdSlot(AdPlacement adPlacement) {
        // ADSDK 统一 ID 与 穿山甲平台 ID 转换
        String codeId = AdSdkModel.getInstance().getExternalAdPosId(adPlacement.getCodeId());

        // Every placement field except the code id is copied unchanged. The two optional parts,
        // load type and mediation settings, are set below only when present, so otherwise the
        // builder keeps its own defaults.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdId(adPlacement.getAdId())
                .setAdCount(adPlacement.getAdCount())
                .setAdType(adPlacement.getAdType())
                .setAdloadSeq(adPlacement.getAdLoadSeq())
                .setCodeId(codeId)
                .setCreativeId(adPlacement.getCreativeId())
                .setExt(adPlacement.getExt())
                .setExpressViewAcceptedSize(adPlacement.getExpressViewAcceptedWidth(), adPlacement.getExpressViewAcceptedHeight())
                .setExternalABVid(adPlacement.getExternalABVid())
                .setPrimeRit(adPlacement.getPrimeRit())
                .setIsAutoPlay(adPlacement.isAutoPlay())
                .setOrientation(adPlacement.getOrientation())
                .setImageAcceptedSize(adPlacement.getImgAcceptedWidth(), adPlacement.getImgAcceptedHeight())
                .setRewardAmount(adPlacement.getRewardAmount())
                .setRewardName(adPlacement.getRewardName())
                .setSupportDeepLink(adPlacement.isSupportDeepLink())
                .setUserData(adPlacement.getUserData())
                .setUserID(adPlacement.getUserID());

        // This null check is needed because toCsjAdLoadType switches on the enum, and a switch on
        // a null enum throws NullPointerException.
        if (adPlacement.getAdLoadType() != null) {
            builder.setAdLoadType(toCsjAdLoadType(adPlacement.getAdLoadType()));
        }

        // Without ng mediation settings, the slot is built with no mediation slot at all rather
        // than an empty one.
        if (adPlacement.getMediationAdPlacement() != null) {
            builder.setMediationAdSlot(toCsjMediationAdSlot(adPlacement.getMediationAdPlacement()));
        }

        return builder.build();
    }

    /**
     * Maps by constant name: getScenesName must return the exact name of a TTAdConstant.RitScenes
     * constant, otherwise valueOf throws IllegalArgumentException.
     */
    public static TTAdConstant.RitScenes toCsjRitScenes(NGAdConstant.RitScenes scenes) {
        return TTAdConstant.RitScenes.valueOf(scenes.getScenesName());
    }

    /**
     * Only PRELOAD and LOAD have counterparts here; every other ng value falls to UNKNOWN. A null
     * argument throws NullPointerException at the switch.
     */
    public static TTAdLoadType toCsjAdLoadType(NGAdLoadType adLoadType) {
        switch (adLoadType) {
            case PRELOAD:
                return TTAdLoadType.PRELOAD;
            case LOAD:
                return TTAdLoadType.LOAD;
            default:
                return TTAdLoadType.UNKNOWN;
        }
    }

    /**
     * The adapter passes each of the six download callbacks, with unchanged arguments, to the
     * captured ng listener. The listener is not null-checked, so a null listener fails at the
     * first callback rather than here.
     */
    public static TTAppDownloadListener toCsjDownloadListener(NGAppDownloadListener listener) {
        return new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                listener.onInstalled(fileName, appName);
            }
        };
    }

    /**
     * Every answer is read from the ng controller at the moment the openadsdk asks, so later
     * changes in the ng controller show up on the next query.
     */
    public static TTCustomController toCsjCustomController(NGCustomController customController) {
        return new TTCustomController() {
            @Override
            public boolean alist() {
                return customController.alist();
            }

            @Override
            public String getAndroidId() {
                return customController.getAndroidId();
            }

            @Override
            public String getDevImei() {
                return customController.getDevImei();
            }

            @Override
            public String getDevOaid() {
                return customController.getDevOaid();
            }

            @Override
            public String getMacAddress() {
                return customController.getMacAddress();
            }

            @Override
            public IMediationPrivacyConfig getMediationPrivacyConfig() {
                // Builds a new privacy config object on each call, and its five getters also read
                // the ng controller live.
                return new MediationPrivacyConfig() {
                    @Override
                    public List<String> getCustomAppList() {
                        return customController.getCustomAppList();
                    }

                    @Override
                    public List<String> getCustomDevImeis() {
                        return customController.getCustomDevImeis();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return customController.isCanUseOaid();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return customController.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return customController.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public LocationProvider getTTLocation() {
                return new LocationProvider() {
                    @Override
                    public double getLatitude() {
                        // getLocation is called again on each read. A missing location yields 0.0,
                        // because the provider must return a primitive double rather than null.
                        if (customController.getLocation() != null) {
                            return customController.getLocation().getLatitude();
                        }
                        return 0d;
                    }

                    @Override
                    public double getLongitude() {
                        if (customController.getLocation() != null) {
                            return customController.getLocation().getLongitude();
                        }
                        return 0d;
                    }
                };
            }

            @Override
            public boolean isCanUseAndroidId() {
                return customController.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseLocation() {
                return customController.isCanUseLocation();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return customController.isCanUsePermissionRecordAudio();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return customController.isCanUsePhoneState();
            }

            @Override
            public boolean isCanUseWifiState() {
                return customController.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return customController.isCanUseWriteExternal();
            }
        };
    }

    public static IMediationAdSlot toCsjMediationAdSlot(IMediationAdPlacement placement) {
        // Copies the fixed mediation settings first; extras and the splash request info are
        // optional and are added afterwards.
        MediationAdSlot.Builder builder = new MediationAdSlot.Builder()
                .setSplashShakeButton(placement.isSplashShakeButton())
                .setSplashPreLoad(placement.isSplashPreLoad())
                .setMuted(placement.isMuted())
                .setVolume(placement.getVolume())
                .setUseSurfaceView(placement.isUseSurfaceView())
                .setBidNotify(placement.isBidNotify())
                .setScenarioId(placement.getScenarioId())
                .setAllowShowCloseBtn(placement.isAllowShowCloseBtn())
                .setShakeViewSize(placement.getShakeViewWidth(), placement.getShakeViewHeight())
                .setWxAppId(placement.getWxAppId())
                .setRewardName(placement.getRewardName())
                .setRewardAmount(placement.getRewardAmount());
        if (placement.getExtraObject() != null) {
            // Map.forEach exists only from API level 24 (Android N), so older devices walk the
            // entry set instead. Both branches pass each key and value to setExtraObject once, in
            // the map's own iteration order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                placement.getExtraObject().forEach((key, value) -> builder.setExtraObject(key, value));
            } else {
                Set<Map.Entry<String, Object>> entries = placement.getExtraObject().entrySet();
                for (Map.Entry<String, Object> stringObjectEntry : entries) {
                    builder.setExtraObject(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }
        }
        if (placement.getMediationSplashRequestInfo() != null) {
            // Copies the four fields into a new openadsdk splash request info, created as an
            // anonymous subclass. getMediationSplashRequestInfo is called again for each field.
            builder.setMediationSplashRequestInfo(new MediationSplashRequestInfo(
                    placement.getMediationSplashRequestInfo().getAdnName(),
                    placement.getMediationSplashRequestInfo().getAdnSlotId(),
                    placement.getMediationSplashRequestInfo().getAppId(),
                    placement.getMediationSplashRequestInfo().getAppKey()
            ) {
            });
        }

        return builder.build();
    }


    /**
     * Converts element by element in order, so the result has the input's size. An empty list
     * gives an empty list; a null list or null element throws NullPointerException.
     */
    public static List<MediationAdEcpmInfo> toNgEcpmInfoList(List<com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo> list) {
        List<MediationAdEcpmInfo> ecpmInfoList = new ArrayList<>(list.size());
        for (com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo mediationAdEcpmInfo : list) {
            ecpmInfoList.add(toNgEcpmInfo(mediationAdEcpmInfo));
        }
        return ecpmInfoList;
    }

    public static List<cn.alletia.nga.mediation.MediationAdLoadInfo> toNgAdLoadInfoList(List<MediationAdLoadInfo> list) {
        List<cn.alletia.nga.mediation.MediationAdLoadInfo> ngAdLoadInfoList = new ArrayList<>(list.size());
        for (MediationAdLoadInfo info : list) {
            // Each entry is a live view, not a copy: every getter reads the wrapped openadsdk info
            // when called, so the returned list keeps the source objects referenced.
            cn.alletia.nga.mediation.MediationAdLoadInfo mediationAdLoadInfo = new cn.alletia.nga.mediation.MediationAdLoadInfo() {
                @Override
                public String getAdType() {
                    return info.getAdType();
                }

                @Override
                public String getAdnName() {
                    return info.getAdnName();
                }

                @Override
                public int getErrCode() {
                    return info.getErrCode();
                }

                @Override
                public String getErrMsg() {
                    return info.getErrMsg();
                }

                @Override
                public String getMediationRit() {
                    return info.getMediationRit();
                }
            };
            ngAdLoadInfoList.add(mediationAdLoadInfo);
        }
        return ngAdLoadInfoList;
    }

}
