/*
 * Robolectric tests of the ads code. A local HTTP server acts as the HTTP proxy and so plays the
 * ad-settings server: it records each request's address and answers with whatever body the test
 * put in answer. The tests check that screens set up their banners with the ad unit id, that
 * fetched settings pace the interstitials shown on a module's pauses, and that JSONParser gives
 * null for a failed request or a body that is no object.
 */
package com.obrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.obrotor.toddlerworld.games.ColorBurstActivity;
import com.obrotor.toddlerworld.games.model.JSONParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private HttpServer server;
	/**
	 * The server thread adds to this list and reads answer while the test thread writes them,
	 * hence the concurrent list and the volatile field.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private volatile String answer;

	/** The ad-settings server, reached through a proxy on this machine. */
	@Before
	public void serveAdSettings() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the proxy setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			// A body starting with "{" or "no" gets status 200 and anything else gets 404. So "not
			// found" fails as a request, while "no json" arrives but does not parse.
			exchange.sendResponseHeaders(answer.startsWith("{") || answer.startsWith("no") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		// With these properties, HttpURLConnection sends plain HTTP requests for any host to this
		// server. The request URI it sees is then the full absolute address, which is what
		// requests records.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
		// notificationDays is static and the pacing test changes it through the settings, so it is
		// put back to 14 for later tests.
		Main.notificationDays = 14;
	}

	private static long shownInterstitials() {
		// Counts the interstitials by their log lines under the "Ads" tag.
		return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("interstitial shown")).count();
	}

	@Test
	public void everyScreenSetsUpItsBannerWithTheAdUnit() {
		ModuleView module = Screens.open("Counting");
		AdView banner = module.findViewById(R.id.adView);
		assertEquals(module.getString(R.string.admobid), banner.getAdUnitId());

		ColorBurstActivity game = Screens.open("Color Bursts!");
		ViewGroup layout = (ViewGroup) Screens.content(game);
		assertEquals(game.getString(R.string.admobid), ((AdView) layout.getChildAt(1)).getAdUnitId());
		// There is one banner log line for each screen opened above, the module screen and the
		// game.
		assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("banner ca-app-pub")).count());
	}

	@Test
	public void theServersSettingsPaceTheInterstitialsShownOnAModulesPause() throws Exception {
		answer = "{\"t\":0,\"m\":2,\"n\":1,\"nd\":3}";
		// The settings flag and the interstitial counter are static, so both are reset; this
		// test's settings are then fetched and counting starts from zero.
		ReflectionHelpers.setStaticField(BaseActivity.class, "gotAdSettings", false);
		ReflectionHelpers.setStaticField(BaseActivity.class, "interNum", 0);
		Screens.open("Counting");
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to 5 seconds until notificationDays takes the "nd" value 3, which shows
		// that the settings reached the app.
		while (Main.notificationDays != 3) {
			assertTrue("no ad settings", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		assertEquals(List.of("http://ads.example/adadmin/tw.php"), requests);

		Intent intent = Screens.tap(Screens.menu(), "Colors");
		ActivityController<ModuleView> module = Robolectric.buildActivity(ModuleView.class, intent).setup();
		// With these settings the first two pauses show nothing, the third shows one interstitial
		// and the next three show none. The module screen makes no further settings request.
		module.pause().resume().pause().resume();
		assertEquals(0, shownInterstitials());
		module.pause().resume();
		assertEquals(1, shownInterstitials());
		module.pause().resume().pause().resume().pause();
		assertEquals(1, shownInterstitials());
		assertEquals(1, requests.size());
	}

	@Test
	public void noSettingsComeFromAFailedRequestOrABodyThatIsNoJsonObject() {
		answer = "not found";
		assertNull(new JSONParser().getJSONFromUrl("http://ads.example/adadmin/tw.php"));
		answer = "no json";
		assertNull(new JSONParser().getJSONFromUrl("http://ads.example/adadmin/tw.php"));
		answer = "{\"t\":1}";
		assertEquals(1, new JSONParser().getJSONFromUrl("http://ads.example/adadmin/tw.php").optInt("t"));
		server.stop(0);
		// With the server stopped, the connection to the proxy port fails; that is an IOException,
		// so the result is null.
		assertNull(new JSONParser().getJSONFromUrl("http://ads.example/adadmin/tw.php"));
	}
}
