/*
 * Base for each file rewriter. Call setConfig before check, because subclasses read getConfig()
 * inside check.
 */
package com.prilatia.fly;

public abstract class Checker {
    private ConfigBean bean;
    public abstract void check(String srcPath);

    public void setConfig(ConfigBean bean) {
        this.bean = bean;
    }

    public ConfigBean getConfig() {
        return bean;
    }
}
