/*
 * Holds two mutable strings with plain getters and setters; both stay null until set, and nothing
 * here checks their values.
 */
package com.prilatia.fly;

/**
 * 命令行传入的版本号和渠道号
 */
public class ConfigBean {
    private String version;
    private String channel;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
