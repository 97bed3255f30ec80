/*
 * Drives the NIM chat screens under Robolectric: the hub, the recent-conversation and contact
 * searches, the contact lists and the personal card. Each test starts from hub(), which puts four
 * users and two recent conversations into NIM's services before YunChatActivity opens. Results are
 * read from NIM state, such as NimUIKit.getP2PSessions and the login info, and from the views.
 * Helpers either idle the main looper or poll with waitFor. Searches are fired by pressing the
 * editor action, and RecyclerView rows are counted as laid-out children, so a short screen can
 * show fewer rows than the adapter holds.
 */
package com.velrania.medicalsupplies;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.velrania.medicalsupplies.base.BaseApplication;
import com.velrania.medicalsupplies.module.index.IndexActivity;
import com.velrania.medicalsupplies.module.index.MedicalIndexActivity;
import com.velrania.medicalsupplies.module.login.LoginActivity;
import com.velrania.medicalsupplies.yun.chat.LatelyConversatSearchActivity;
import com.velrania.medicalsupplies.yun.chat.MyClientSearchActivity;
import com.velrania.medicalsupplies.yun.chat.MyColleagueSearchActivity;
import com.velrania.medicalsupplies.yun.chat.PersonalCardActivity;
import com.velrania.medicalsupplies.yun.chat.YunChatActivity;
import com.velrania.medicalsupplies.yun.chat.adapter.MyClientAdapter;
import com.velrania.medicalsupplies.yun.chat.adapter.MyColleagueAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat hub, the recent-conversation search, the contacts and the personal card. */
public class ChatJobsTest extends AppTestBase {

    @Test
    public void chatHubPushesAvatarSwitchesTabsOpensOwnCardAndLogsOutWhenKicked() {
        YunChatActivity hub = hub(SUPPLIER);
        // The IM sign-in uses the account and token the log-in kept for the supplier.
        assertEquals("u-supplier", NIMClient.getLoginInfo().getAccount());
        assertEquals("im-supplier-token", NIMClient.getLoginInfo().getToken());
        // The hub sends the avatar to NIM's user record, which updates asynchronously.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "/avatar/supplier.png".equals(NIMClient.getService(UserService.class).getUserInfo("u-supplier").getAvatar());
            }
        });
        // The own logo opens a card with ident own for the signed-in account.
        click(hub, R.id.iv_yun_chat_logo);
        Intent card = nextStarted(hub);
        assertEquals(PersonalCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("own", card.getStringExtra("ident"));
        assertEquals("u-supplier", card.getStringExtra("uuid"));

        // Switching tabs changes the title: contacts shows 联系人 with the client and colleague tabs,
        // and messages shows 消息.
        tab(hub, R.id.rb_yun_chat_contacts);
        assertEquals("联系人", text(hub, R.id.tv_yun_chat_title));
        TabLayout tabs = (TabLayout) hub.findViewById(R.id.tab_bussiness_contacts);
        assertEquals("我的客户", tabs.getTabAt(0).getText());
        assertEquals("我的同事", tabs.getTabAt(1).getText());
        tab(hub, R.id.rb_yun_chat_new);
        assertEquals("消息", text(hub, R.id.tv_yun_chat_title));

        // A KICKOUT status sends the user to the log-in, finishes the hub and blanks the token in
        // nim_preferences.
        NIMClient.getService(AuthServiceObserver.class).pushStatus(StatusCode.KICKOUT);
        assertEquals(LoginActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
        assertEquals("", context().getSharedPreferences("nim_preferences", 0).getString("token", null));
    }

    @Test
    public void searchRecentConversationKeepsHistoryAndStartsSession() {
        LatelyConversatSearchActivity search = recentSearch(hub(SUPPLIER));
        // There is no history before the first search.
        assertEquals(View.GONE, search.findViewById(R.id.ll_lately_conversat_search_history).getVisibility());
        // 李 matches only 李敏 among the recent contacts.
        search(search, R.id.lately_conversat_search_input, "李");
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.lately_conversat_search_rv);
        waitRows(rows, 1);
        assertEquals("李敏", rowText(rows, 0, R.id.contacts_search_item_name));
        assertEquals("杭州市第一人民医院", rowText(rows, 0, R.id.contacts_search_item_mechanism));
        // Picking a result starts a P2P session with that account and closes the search.
        click(rows.getChildAt(0));
        assertEquals(Arrays.asList("u-hospital"), NimUIKit.getP2PSessions());
        assertTrue(search.isFinishing());

        // A new search screen lists the previous pick as history.
        search = recentSearch(hub(SUPPLIER));
        rows = (RecyclerView) search.findViewById(R.id.lately_conversat_search_rv);
        waitRows(rows, 1);
        assertEquals("李敏", rowText(rows, 0, R.id.contacts_search_item_name));
        assertEquals("清除", text(search, R.id.lately_conversat_search_history_clean));
        // 清除 empties the list, and the label changes to 无搜索历史.
        click(search, R.id.lately_conversat_search_history_clean);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("无搜索历史", text(search, R.id.lately_conversat_search_history_clean));
    }

    @Test
    public void contactsListClientsAndColleaguesAndSearchStartsSession() {
        YunChatActivity hub = hub(SUPPLIER);
        // clientCard taps the first hospital client, whose card names u-hospital.
        Intent card = clientCard(hub);
        assertEquals(PersonalCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("u-hospital", card.getStringExtra("uuid"));

        ViewPager pager = (ViewPager) hub.findViewById(R.id.vp_bussiness_contacts);
        // Page 1 is the colleagues list: one department, 销售部, with two members.
        pager.setCurrentItem(1);
        ExpandableListView colleagues = list(pager, MyColleagueAdapter.class, 1);
        assertEquals("销售部", groupText(colleagues, 0));
        assertEquals(2, colleagues.getExpandableListAdapter().getChildrenCount(0));
        click(hub, R.id.bussiness_contacts_search);
        MyColleagueSearchActivity search = launch(MyColleagueSearchActivity.class, nextStarted(hub));
        // 许 matches 许可 of 销售部 once the colleagues have loaded.
        RecyclerView rows = searchLoaded(search, R.id.contacts_search_input, R.id.rv_contacts_search, "许");
        assertEquals("许可", rowText(rows, 0, R.id.contacts_search_item_name));
        assertEquals("销售部", rowText(rows, 0, R.id.contacts_search_item_mechanism));
        click(rows.getChildAt(0));
        waitFinished(search);
        assertEquals(Arrays.asList("u-service"), NimUIKit.getP2PSessions());
        // Reopening the colleague search shows 许可 from history.
        MyColleagueSearchActivity again = launch(MyColleagueSearchActivity.class, new Intent(context(), MyColleagueSearchActivity.class));
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_contacts_search);
        waitRows(history, 1);
        assertEquals("许可", rowText(history, 0, R.id.contacts_search_item_name));
    }

    @Test
    public void personalCardShowsImUserAndStartsChat() {
        YunChatActivity hub = hub(SUPPLIER);
        PersonalCardActivity card = launch(PersonalCardActivity.class, clientCard(hub));
        // The card fields come from the NIM user info and its ext map: name, phone, company_name
        // and roleName.
        assertEquals("李敏", text(card, R.id.iv_personal_card_name));
        assertEquals("13800000001", text(card, R.id.iv_personal_card_phone));
        assertEquals("杭州市第一人民医院", text(card, R.id.iv_personal_card_mechanism));
        assertEquals("物流中心主任", text(card, R.id.iv_personal_card_role));
        click(card, R.id.bt_personal_card_send);
        assertEquals(Arrays.asList("u-hospital"), NimUIKit.getP2PSessions());

        tab(hub, R.id.rb_yun_chat_new);
        click(hub, R.id.iv_yun_chat_logo);
        // The own card, opened from the logo, hides the send button.
        PersonalCardActivity own = launch(PersonalCardActivity.class, nextStarted(hub));
        assertEquals("王磊", text(own, R.id.iv_personal_card_name));
        assertEquals(View.GONE, own.findViewById(R.id.bt_personal_card_send).getVisibility());
    }

    /**
     * The taller h900dp screen lets the RecyclerView lay out five rows, which waitRows needs
     * because it counts laid-out children.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void searchHistoryKeepsTheLastFiveNewestFirst() {
        YunChatActivity hub = hub(SUPPLIER);
        // Six more clients are added, each with a recent conversation, so each search finds
        // exactly one.
        for (int i = 1; i <= 6; i++) {
            NIMClient.getService(UserService.class).addUser(new NimUserInfo("u-c" + i, "客户" + i, "", "", ext("医院" + i, "")));
            NIMClient.getService(MsgService.class).addRecentContact(new RecentContact("u-c" + i, SessionTypeEnum.P2P));
        }
        // Picking each client in turn records six history entries; only the five newest stay,
        // newest first, from 客户6 down to 客户2.
        for (int i = 1; i <= 6; i++) {
            LatelyConversatSearchActivity search = recentSearch(hub);
            search(search, R.id.lately_conversat_search_input, "客户" + i);
            RecyclerView rows = (RecyclerView) search.findViewById(R.id.lately_conversat_search_rv);
            waitRows(rows, 1);
            click(rows.getChildAt(0));
        }
        LatelyConversatSearchActivity search = recentSearch(hub);
        RecyclerView rows = (RecyclerView) search.findViewById(R.id.lately_conversat_search_rv);
        waitRows(rows, 5);
        for (int i = 0; i < 5; i++) assertEquals("客户" + (6 - i), rowText(rows, i, R.id.contacts_search_item_name));
    }

    @Test
    public void contactSearchWithoutMatchShowsEmptyAndEmptyTextShowsHistory() {
        YunChatActivity hub = hub(SUPPLIER);
        tab(hub, R.id.rb_yun_chat_contacts);
        click(hub, R.id.bussiness_contacts_search);
        MyClientSearchActivity search = launch(MyClientSearchActivity.class, nextStarted(hub));
        // Waits for the client list to load before the searches below.
        RecyclerView rows = searchLoaded(search, R.id.my_client_search_input, R.id.rv_my_client_search, "李");
        // A search with no match shows the empty view.
        search(search, R.id.my_client_search_input, "无此人");
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.my_client_search_empty).getVisibility());
        // An empty search shows the 搜索内容为空 toast, hides the empty view and shows the history
        // state, which is still empty here.
        search(search, R.id.my_client_search_input, "");
        assertEquals("搜索内容为空", toast());
        assertEquals(View.GONE, search.findViewById(R.id.my_client_search_empty).getVisibility());
        assertEquals("无搜索历史", text(search, R.id.my_client_search_history_clean));

        // A matching search again starts the session with 李敏.
        search(search, R.id.my_client_search_input, "李");
        click(rows.getChildAt(0));
        waitFinished(search);
        assertEquals(Arrays.asList("u-hospital"), NimUIKit.getP2PSessions());
    }

    @Test
    public void hubBackGoesToTheHomeOfTheIdentity() {
        YunChatActivity hub = hub(SUPPLIER);
        click(hub, R.id.iv_yun_chat_back);
        // The supplier's back button goes to IndexActivity.
        assertEquals(IndexActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub = hub(PURCHASER);
        // For the purchaser, the back key is consumed, leads to MedicalIndexActivity and finishes
        // the hub.
        assertTrue(hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MedicalIndexActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    // ---- helpers

    /** Logs in, starts the app again (it signs in to IM with what the login kept), gives the IM stand-in users and recent contacts, and starts the hub. */
    private static YunChatActivity hub(String user) {
        login(user, PASSWORD);
        ((BaseApplication) context()).onCreate();
        UserService users = NIMClient.getService(UserService.class);
        // ext holds company_name and roleName, which the cards and lists read.
        users.addUser(new NimUserInfo("u-supplier", "王磊", "", "13800000002", ext("华康医疗器械有限公司", "供应商集团管理员")));
        users.addUser(new NimUserInfo("u-hospital", "李敏", "/avatar/hospital.png", "13800000001", ext("杭州市第一人民医院", "物流中心主任")));
        users.addUser(new NimUserInfo("u-nurse", "赵娜", "/avatar/nurse.png", "13800000003", ext("杭州市中医院", "器械科科员")));
        users.addUser(new NimUserInfo("u-service", "许可", "/avatar/service.png", "13700000032", ext("华康医疗器械有限公司", "客服")));
        // Only the hospital and nurse accounts are recent contacts, so recent searches can find
        // only them.
        for (String id : new String[]{"u-hospital", "u-nurse"}) {
            NIMClient.getService(MsgService.class).addRecentContact(new RecentContact(id, SessionTypeEnum.P2P));
        }
        return launch(YunChatActivity.class, new Intent(context(), YunChatActivity.class));
    }

    private static Map<String, Object> ext(String company, String role) {
        Map<String, Object> m = new HashMap<>();
        m.put("company_name", company);
        m.put("roleName", role);
        return m;
    }

    private static LatelyConversatSearchActivity recentSearch(YunChatActivity hub) {
        click(hub, R.id.lately_conversation_search);
        return launch(LatelyConversatSearchActivity.class, nextStarted(hub));
    }

    /** Types the text and presses the keyboard's action key, the one the layout asks the IME for. */
    private static void search(Activity activity, int id, String text) {
        EditText input = (EditText) activity.findViewById(id);
        input.setText(text);
        // The mask keeps only the action id the layout set, such as IME_ACTION_SEARCH, which is
        // what the editor listener receives; idling then runs the work it posts.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the contacts tab, waits for the clients, and taps the first user of the first organisation. */
    private static Intent clientCard(YunChatActivity hub) {
        tab(hub, R.id.rb_yun_chat_contacts);
        // The client list holds two organisations; group 0 is expanded before its first child view
        // is built.
        ExpandableListView clients = list((ViewPager) hub.findViewById(R.id.vp_bussiness_contacts), MyClientAdapter.class, 2);
        assertEquals("杭州市第一人民医院", groupText(clients, 0));
        assertEquals("杭州市中医院", groupText(clients, 1));
        clients.expandGroup(0);
        View child = clients.getExpandableListAdapter().getChildView(0, 0, true, null, clients);
        assertEquals("李敏", ((TextView) child.findViewById(R.id.my_colleague_child_item_name)).getText().toString());
        // Starts are cleared so nextStarted returns the card this tap opens.
        shadowOf(hub).clearNextStartedActivities();
        click(child);
        return nextStarted(hub);
    }

    /** Searches until the contacts have come from the server and one row shows. */
    private static RecyclerView searchLoaded(final Activity activity, final int input, int list, final String text) {
        final RecyclerView rows = (RecyclerView) activity.findViewById(list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The search is repeated on every poll, because one made before the contacts
                // arrive finds nothing.
                search(activity, input, text);
                return rows.getChildCount() == 1;
            }
        });
        return rows;
    }

    private static void waitFinished(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static void waitRows(final RecyclerView rows, final int n) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The child count is the rows laid out, not the adapter's items.
                return rows.getChildCount() == n;
            }
        });
    }

    /** The pager's list whose adapter is of the given type, once it holds the groups. */
    private static ExpandableListView list(final ViewPager pager, final Class<?> adapter, final int groups) {
        final ExpandableListView[] list = new ExpandableListView[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both contact pages use lv_my_colleague, so the adapter type is what tells
                // clients from colleagues.
                for (int i = 0; i < pager.getChildCount(); i++) {
                    ExpandableListView l = (ExpandableListView) pager.getChildAt(i).findViewById(R.id.lv_my_colleague);
                    if (l != null && adapter.isInstance(l.getExpandableListAdapter())) list[0] = l;
                }
                // The wait ends once that list holds the expected number of groups.
                return list[0] != null && list[0].getExpandableListAdapter().getGroupCount() == groups;
            }
        });
        return list[0];
    }

    private static String groupText(ExpandableListView list, int group) {
        // Builds a new group view from the adapter rather than reading the laid-out one.
        View v = list.getExpandableListAdapter().getGroupView(group, false, null, list);
        return ((TextView) v.findViewById(R.id.my_colleague_group_item_name)).getText().toString();
    }

    private static String rowText(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void tab(Activity hub, int id) {
        hub.findViewById(id).performClick();
        // Idling the main looper finishes the tab switch before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
