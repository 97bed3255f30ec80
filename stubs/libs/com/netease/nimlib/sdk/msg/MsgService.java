// Stand-in for the NetEase IM SDK's MsgService: holds the recent contacts a run adds.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    private final List<RecentContact> recentContacts = new ArrayList<>();

    public void addRecentContact(RecentContact contact) {
        recentContacts.add(contact);
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return new InvocationFuture<List<RecentContact>>(200, new ArrayList<>(recentContacts));
    }
}
