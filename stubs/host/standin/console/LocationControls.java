/*
 * The start console's control for the location stand-in: `gps <lat> <lng> [city]` sets the location every
 * Baidu LocationClient reports from now on.
 */
package standin.console;

class LocationControls {
    static void register() {
        Host.CONTROLS.put("gps", (host, a) -> {
            com.baidu.location.LocationClient.setStandinLocation(Double.parseDouble(a[0]), Double.parseDouble(a[1]),
                    a.length > 2 ? a[2] : null);
            return "location " + a[0] + "," + a[1];
        });
    }
}
