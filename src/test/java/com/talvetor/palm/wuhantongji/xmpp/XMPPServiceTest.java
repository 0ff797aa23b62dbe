/*
 * Runs XMPPService under Robolectric against a prosody process that each test launches from
 * stubs/xmpp, with the user signed in through ServerApi. Tests open their own Smack connections to
 * register accounts, send chats and publish to the pubsub node. They then poll the message store,
 * the logout code, toasts and stopped services through waitFor. The service's threads run for
 * real, while the main looper only moves when a test drives it, so retry timers fire only as the
 * shadow clock is advanced. tearDown destroys the service before stopping prosody.
 */
package com.talvetor.palm.wuhantongji.xmpp;

import static com.talvetor.palmHospital.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.wuhantongji.dao.MessageEntity;
import com.talvetor.palm.wuhantongji.push.PushHelper;
import com.talvetor.palm.wuhantongji.push.common.PushCredentials;
import com.talvetor.palmHospital.TestSupport;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.UserData;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.pubsub.LeafNode;
import org.jivesoftware.smackx.pubsub.PayloadItem;
import org.jivesoftware.smackx.pubsub.PubSubManager;
import org.jivesoftware.smackx.pubsub.SimplePayload;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import roboguice.RoboGuice;

/** The push service against prosody on localhost (stubs/xmpp) and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XMPPServiceTest {

    /**
     * As a rule, the backend is already running when setUp signs in.
     */
    @Rule
    public final TestRule backend = TestSupport.backend();

    /**
     * Both the chat JID and the pubsub service address are built from this domain.
     */
    private static final String DOMAIN = "im.service.example";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh temp directory for each test, handed to prosody as XMPP_DATA, which also receives
     * its stdout.
     */
    private File data;
    private Process prosody;
    private ServerApi api;
    private UserData user;
    /**
     * Null when a test never built the service, or destroyed it itself.
     */
    private ServiceController<XMPPService> service;

    @Before
    public void setUp() throws Exception {
        data = Files.createTempDirectory("prosody").toFile();
        startProsody();
        api = RoboGuice.getBaseApplicationInjector(app).getInstance(ServerApi.class);
        api.login("13800000000", "123456");
        user = api.getUserData();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        prosody.destroy();
        // Waiting for the process to exit frees the port before the next test's startProsody polls
        // it.
        prosody.waitFor();
    }

    @Test
    public void storesTheChatMessagesAndNoticesSentToTheUser() throws Exception {
        // The user's account is registered first, so that the service's login is accepted. The
        // notice node is created before the service starts, so it already exists when the service
        // subscribes during sign-in.
        account(user.getLoginName(), user.getPassword());
        XMPPConnection hospital = account("hospital", "secret");
        LeafNode notices = new PubSubManager(hospital, "pubsub." + DOMAIN).createNode(PubSubHelper.NODE);
        startService();
        waitForSignIn();

        hospital.getChatManager().createChat(user.getLoginName() + "@" + DOMAIN, null)
                .sendMessage("{\"module\":\"1\",\"date\":1718000000000,\"context\":\"明天停诊\"}");
        // The chat is stored before the notice is published, so the two arrive one after the
        // other.
        waitFor(() -> messages().size() == 1);
        // The payload is XML, so the ampersand in media has to be written as &amp;. The assertion
        // below checks that the stored url has it unescaped.
        notices.publish(new PayloadItem<SimplePayload>(null, new SimplePayload("notice", "urn:example:notice",
                "<notice xmlns='urn:example:notice'>{\"module\":\"4\",\"date\":1718000000000,"
                + "\"media\":\"http://localhost/a?b=1&amp;c=2\",\"context\":\"体检须知\"}</notice>")));
        waitFor(() -> messages().size() == 2);

        List<MessageEntity> messages = messages();
        assertEquals("明天停诊", messages.get(0).getContent());
        assertEquals(4, messages.get(1).getType());
        assertEquals("http://localhost/a?b=1&c=2", messages.get(1).getUrl());
        assertEquals(1, messages.get(1).getReadState());
    }

    @Test
    public void aRefusedLoginSignsTheUserOut() throws Exception {
        startService();

        waitFor(() -> LogoutHelper.getLogoutCode(app) == -6);
        assertSignedOutWith(R.string.token_failed_invalied);
    }

    @Test
    public void aDroppedConnectionIsRetriedAfter30Seconds() throws Exception {
        // After the drop, prosody comes back. 29 s of shadow time pass, then 500 ms of real sleep
        // gives a retry thread time to connect if one had fired; none has. One more second brings
        // the clock to 30 s, and the retry signs in.
        signInThenStopTheServer();
        startProsody();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        Thread.sleep(500);
        assertFalse(service.get().connection.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> service.get().connection.isAuthenticated());
    }

    @Test
    public void aRetryStillPendingWhenTheServiceStopsIsDropped() throws Exception {
        signInThenStopTheServer();
        // The instance is kept before the controller is nulled, so tearDown skips a second
        // destroy. Then 31 s pass, beyond the 30 s retry point, and a null connection shows that
        // no pending retry brought it back.
        XMPPService stopped = service.destroy().get();
        service = null;
        startProsody();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Thread.sleep(500);
        assertNull(stopped.connection);
    }

    /** Signs the service in, then stops prosody and waits for the dropped connection's notice. */
    private void signInThenStopTheServer() throws Exception {
        account(user.getLoginName(), user.getPassword());
        startService();
        waitForSignIn();
        // Stopping prosody drops the service's connection; the toast awaited next shows that the
        // service noticed.
        prosody.destroy();
        prosody.waitFor();
        waitFor(() -> app.getString(R.string.xmpp_error_system_shutdown).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aConflictingSignInEndsTheService() throws Exception {
        account(user.getLoginName(), user.getPassword());
        startService();
        waitForSignIn();

        // Signs the same account in again from outside the service. The service is then expected
        // to stop itself and sign the user out.
        XMPPConnection other = connection();
        other.login(user.getLoginName(), user.getPassword(), "patient");

        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        assertSignedOutWith(R.string.token_failed_conflict);
    }

    @Test
    public void signOutStopsTheServiceAndForgetsTheSessionAndTheMessages() throws Exception {
        // A message is stored first, so the test can show that logout deletes it.
        PushHelper.getInstance(app).saveMessage("{\"module\":\"1\",\"date\":1718000000000}");

        LogoutHelper.logout(app, 1, "退出登录");

        // There is no waiting here: all of these hold as soon as logout returns.
        assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(api.isOnline());
        assertTrue(messages().isEmpty());
        assertEquals(1, LogoutHelper.getLogoutCode(app));
    }

    private void assertSignedOutWith(int reason) {
        assertFalse(api.isOnline());
        assertEquals(app.getString(reason),
                app.getSharedPreferences("logout-reason", Context.MODE_PRIVATE).getString("message", null));
        assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private List<MessageEntity> messages() {
        return PushHelper.getInstance(app).getMessages(System.currentTimeMillis(), 0);
    }

    @Test
    public void theAppStartedSignedInStartsThePushService() {
        // Drops the start queued by setUp's sign-in, so the start checked next comes from onCreate
        // alone, with the session still stored.
        shadowOf(app).clearStartedServices();
        app.onCreate();
        assertEquals(XMPPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Runs the service that the sign-in started. */
    private void startService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(XMPPService.class.getName(), started.getComponent().getClassName());
        // Starts the service with flags 0 and start id 1.
        service = Robolectric.buildService(XMPPService.class, started).create().startCommand(0, 1);
    }

    /** Waits until the service's login thread has signed in and subscribed. */
    private void waitForSignIn() throws Exception {
        // Being authenticated is not enough: the login thread, named "XMPP-Thread", must also have
        // ended, since that thread does the subscribing.
        waitFor(() -> service.get().connection.isAuthenticated() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("XMPP-Thread")));
    }

    private void startProsody() throws Exception {
        // -F keeps prosody in the foreground, so destroy stops the process itself.
        ProcessBuilder builder = new ProcessBuilder("prosody", "--config",
                new File("stubs/xmpp/prosody.cfg.lua").getAbsolutePath(), "-F")
                .redirectErrorStream(true).redirectOutput(new File(data, "stdout"));
        builder.environment().put("XMPP_DATA", data.getAbsolutePath());
        builder.environment().put("XMPP_PLUGINS", new File("stubs/xmpp/plugins").getAbsolutePath());
        prosody = builder.start();
        // Polls until prosody accepts connections on the push port.
        waitFor(() -> {
            try (Socket socket = new Socket("localhost", PushCredentials.port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private XMPPConnection connection() throws Exception {
        ConnectionConfiguration config = new ConnectionConfiguration("localhost", PushCredentials.port, DOMAIN);
        // Test connections never reconnect on their own after prosody stops.
        config.setReconnectionAllowed(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        return connection;
    }

    /** Registers an account in-band (the hospital's servers would) and signs it in. */
    private XMPPConnection account(String name, String password) throws Exception {
        XMPPConnection connection = connection();
        connection.getAccountManager().createAccount(name, password);
        connection.login(name, password, "hospital");
        return connection;
    }
}
