/*
 * Host record that the account store serializes whole. The password is the only field that can
 * change after construction, and the time string is what the store matches on.
 */
package com.system.xsix.model;

import java.io.Serializable;

/**
 * 主机账号: name, phone number, 4-digit password and the time it was saved, which is its key.
 */
public class HostAccount implements Serializable {

    /**
     * A fixed serialVersionUID lets files written earlier still be read while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String hostName;
    private String hostNum;
    private String hostPwd;
    private String time;

    public HostAccount(String hostName, String hostNum, String hostPwd, String time) {
        this.hostName = hostName;
        this.hostNum = hostNum;
        this.hostPwd = hostPwd;
        this.time = time;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostNum() {
        return hostNum;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    public String getTime() {
        return time;
    }
}
