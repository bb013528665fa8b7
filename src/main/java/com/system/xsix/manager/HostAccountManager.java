/*
 * Keeps the host list as one Java-serialized List in a private app file. Every change reads the
 * whole list, edits it in memory and writes the whole file back, so nothing is cached and a new
 * manager sees the same data. Accounts are matched by their time string, and the first match wins.
 * Read and write failures are rethrown as IllegalStateException.
 */
package com.system.xsix.manager;

import android.content.Context;
import android.text.TextUtils;

import com.system.xsix.SmsApplication;
import com.system.xsix.model.HostAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the host accounts in a file of the app's private storage; accounts are found by their
 * time value.
 */
public class HostAccountManager {

    private static final String FILE_NAME = "host_accounts";

    /**
     * The context is taken when the manager is built, so SmsApplication.onCreate must already have
     * run.
     */
    private final Context mContext = SmsApplication.getContext();

    @SuppressWarnings("unchecked")
    public List<HostAccount> getHostAccountList() {
        File file = mContext.getFileStreamPath(FILE_NAME);
        if (!file.exists()) {
            // A missing file means no hosts yet. The list returned can be changed, which lets
            // addHostAccount append to it.
            return new ArrayList<HostAccount>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<HostAccount>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unable to read " + FILE_NAME, e);
        }
    }

    public void addHostAccount(HostAccount hostAccount) {
        List<HostAccount> list = getHostAccountList();
        // There is no duplicate check. Two accounts with the same time can be stored, and the time
        // lookups then reach only the earlier one.
        list.add(hostAccount);
        save(list);
    }

    /**
     * Returns true when an account with that time was found and removed.
     */
    public boolean deleteHostAccountByTime(String time) {
        List<HostAccount> list = getHostAccountList();
        int index = indexOf(list, time);
        if (index < 0) {
            return false;
        }
        list.remove(index);
        save(list);
        return true;
    }

    /**
     * Replaces the account with that time by the given one, in the same place of the list.
     */
    public void modifyHostAccountByTime(String time, HostAccount hostAccount) {
        List<HostAccount> list = getHostAccountList();
        int index = indexOf(list, time);
        // An unknown time is ignored and nothing is written.
        if (index >= 0) {
            list.set(index, hostAccount);
            save(list);
        }
    }

    private int indexOf(List<HostAccount> list, String time) {
        for (int i = 0; i < list.size(); i++) {
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(list.get(i).getTime(), time)) {
                return i;
            }
        }
        return -1;
    }

    private void save(List<HostAccount> list) {
        // Opening in private mode replaces the whole file on each save.
        try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
            out.writeObject(list);
        } catch (IOException e) {
            throw new IllegalStateException("Unable to write " + FILE_NAME, e);
        }
    }
}
