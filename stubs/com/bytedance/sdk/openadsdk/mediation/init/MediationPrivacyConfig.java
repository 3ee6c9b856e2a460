/*
 * Stand-in for the CSJ (Pangle) ad SDK, which cannot be had here: only the members the NG layer
 * calls, written from those callers.
 */
package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Base the app extends with its own answers.
 */
public abstract class MediationPrivacyConfig implements IMediationPrivacyConfig {
}
