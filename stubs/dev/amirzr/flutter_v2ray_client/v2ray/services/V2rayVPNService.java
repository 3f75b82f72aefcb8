// Stand-in for the VPN service.
package dev.amirzr.flutter_v2ray_client.v2ray.services;

public final class V2rayVPNService {
	public static int z;
}
