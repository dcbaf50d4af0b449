// Stand-in for the RongCallKit package setting io.rong.callkit.PacketConfig: the app package the call broadcasts go to.
package io.rong.callkit;

public class PacketConfig {
    private static String packet;

    public void setPacket(String packetName) { packet = packetName; }

    public static String getPacket() { return packet; }
}
