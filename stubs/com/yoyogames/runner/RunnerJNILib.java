/*
 * Stand-in for the game engine runner's native bridge (a host program that is not served anywhere).
 * It keeps the maps that the extension builds and queues each async event, in order, for the
 * example and the tests to read.
 */
package com.yoyogames.runner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RunnerJNILib
{
    private static final List<Map<String, Object>> maps = new ArrayList<>();

    /** The async events in the order they were posted; the event type is under "asyncType". */
    public static final ConcurrentLinkedQueue<Map<String, Object>> events = new ConcurrentLinkedQueue<>();

    public static synchronized int jCreateDsMap(String[] keys, String[] strings, double[] doubles)
    {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; keys != null && i < keys.length; i++) {
            map.put(keys[i], strings != null && strings[i] != null ? strings[i] : (Object) doubles[i]);
        }
        maps.add(map);
        return maps.size() - 1;
    }

    public static synchronized void DsMapAddString(int map, String key, String value)
    {
        maps.get(map).put(key, value);
    }

    public static synchronized void DsMapAddDouble(int map, String key, double value)
    {
        maps.get(map).put(key, value);
    }

    public static synchronized void CreateAsynEventWithDSMap(int map, int type)
    {
        Map<String, Object> event = maps.get(map);
        event.put("asyncType", (double) type);
        events.add(event);
    }
}
