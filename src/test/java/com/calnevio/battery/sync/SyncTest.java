/*
 * Covers two data syncs: SplashActivity recording the device country through LocationInfoBean, and
 * AdStrategyManager refreshing the ad IDs kept in the AdStrategyBean table. The second test seeds
 * a row and shows that a request made before any ad_strategy_url is set leaves it alone. It then
 * serves a one-row JSON array from a loopback HttpServer and points the preference at it. Finally
 * it polls until the fetched ID replaces the stored one, because the result need not be there when
 * requestAdStrategy returns.
 */
package com.calnevio.battery.sync;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.calnevio.battery.activity.SplashActivity;
import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.LocationInfoBean;
import com.calnevio.battery.database.DaoAdStrategyBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Test
    public void splashStoresLocationInfo() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The stored country must equal the default locale's country code.
        assertEquals(Locale.getDefault().getCountry(), new LocationInfoBean(app).getCountry());
    }

    @Test
    public void storedRowsStayWithoutAddressAndFollowTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OrmDBHelper.forceRelease();
        DaoAdStrategyBean dao = OrmDBHelper.getHelper().getAdStrategyBeanDao();
        AdStrategyBean row = new AdStrategyBean();
        // The id joins position, type and source with underscores, the same key the served JSON
        // uses, so the fetched row lands on this one.
        row.id = "4_2_3";
        row.positionID = 4;
        row.adType = 2;
        row.adSource = 3;
        row.adID = "stored";
        dao.insert(row);
        // No ad_strategy_url has been written in this test yet, so the stored ID must survive this
        // request.
        AdStrategyManager.getInstance(app).requestAdStrategy();
        assertEquals("stored", dao.getAdId(4, 2, 3));

        // Port 0 lets the system pick a free port on the loopback address, and backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("[{\"id\":\"4_2_3\",\"positionID\":4,\"adType\":2,\"adSource\":3,"
                    + "\"priority\":1,\"adID\":\"fetched\"}]").getBytes("UTF-8");
            // The length sent is the exact byte count of the UTF-8 body, so the client reads the
            // whole array.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PreferenceHelper.putValue(app, "config", "ad_strategy_url", "http://"
                    + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
            AdStrategyManager.getInstance(app).requestAdStrategy();
            // Up to 50 waits of 100 ms, about 5 s, stopping early once the fetched ID appears.
            for (int i = 0; i < 50 && !"fetched".equals(dao.getAdId(4, 2, 3)); i++) {
                Thread.sleep(100);
            }
            assertEquals("fetched", dao.getAdId(4, 2, 3));
        } finally {
            // Delay 0 stops the server at once; the helper release then drops the seeded table.
            server.stop(0);
            OrmDBHelper.forceRelease();
        }
    }
}
