package cn.alletia.nga.config;

public enum NGAdLoadType {
    PRELOAD, LOAD, UNKNOWN
}
