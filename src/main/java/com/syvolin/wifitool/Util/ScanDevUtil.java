/*
 * Finds hosts on the last-octet range of a given IP. startScan works on its own thread. It probes
 * x.1 to x.254 with 300 ms isReachable checks on a 32-thread pool and posts a SearchBean per
 * address. It then waits for every result, reads the ARP table and builds a DevBean for each
 * address that answered or has a MAC entry. It always ends by posting a finished SearchBean and a
 * ScanEvenBean with the list, which may be empty.
 */
package com.syvolin.wifitool.Util;

import com.syvolin.wifitool.Bean.DevBean;
import com.syvolin.wifitool.Bean.ScanEvenBean;
import com.syvolin.wifitool.Bean.SearchBean;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 扫描当前wifi网段（x.x.x.1~254）：每个地址测完发 SearchBean，全部测完发 ScanEvenBean（设备列表）
 */
public class ScanDevUtil {

    public static void startScan(final String ip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base = ip.substring(0, ip.lastIndexOf('.') + 1);
                // With 32 threads and a 300 ms timeout, 254 silent hosts take about 8 rounds,
                // roughly 2.4 s.
                ExecutorService pool = Executors.newFixedThreadPool(32);
                List<Future<Boolean>> futures = new ArrayList<>();
                for (int i = 1; i <= 254; i++) {
                    final String host = base + i;
                    futures.add(pool.submit(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            boolean reachable = false;
                            try {
                                reachable = InetAddress.getByName(host).isReachable(300);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Posted from a pool thread after each probe, whether it answered or
                            // not, so subscribers can track progress; it carries no result.
                            EventBus.getDefault().post(new SearchBean(false, host));
                            return reachable;
                        }
                    }));
                }
                List<DevBean> list = new ArrayList<>();
                try {
                    // Size 255 so the host number indexes it directly; slot 0 is unused.
                    boolean[] reachable = new boolean[255];
                    for (int i = 1; i <= 254; i++) {
                        // get waits in submission order. If anything in this block throws, the
                        // list stays empty, but the final events below are still posted.
                        reachable[i] = futures.get(i - 1).get();
                    }
                    // 探测过后 ARP 表才有这些地址
                    Map<String, String> arp = readArp();
                    for (int i = 1; i <= 254; i++) {
                        String mac = arp.get(base + i);
                        // A host that ignored the probe still counts when the ARP table holds a
                        // MAC for it.
                        if (reachable[i] || mac != null) {
                            DevBean bean = new DevBean();
                            bean.setIP(base + i);
                            // The mac is null for a host that answered but has no ARP entry, and
                            // it is passed to GetCompanyUtl as is.
                            bean.setMac(mac);
                            bean.setName(GetCompanyUtl.getCompany(mac));
                            list.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pool.shutdown();
                EventBus.getDefault().post(new SearchBean(true, null));
                EventBus.getDefault().post(new ScanEvenBean(true, list));
            }
        }).start();
    }

    /**
     * IP -> MAC，取自 /proc/net/arp（新系统不允许读取时为空）
     */
    private static Map<String, String> readArp() {
        Map<String, String> map = new HashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Rows split into IP, HW type, flags, MAC and more; the header's fourth token
                // fails the MAC pattern, so the header is skipped.
                String[] parts = line.trim().split("\\s+");
                // Entries with an all-zero MAC are dropped, so only resolved addresses get a MAC.
                if (parts.length >= 4 && parts[3].matches("..(:..){5}") && !parts[3].equals("00:00:00:00:00:00")) {
                    // Stored upper case, e.g. "14:cc:20:11:22:33" becomes "14:CC:20:11:22:33".
                    map.put(parts[0], parts[3].toUpperCase());
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
