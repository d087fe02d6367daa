package com.garmerex.game.ads.model;

/** One house ad: its id, the url of its logo image (may be empty) and the address it opens. */
public class AdInfo
{
	public final int id;
	public final String logoUrl;
	public final String link;

	public AdInfo(int id, String logoUrl, String link) {
		this.id = id;
		this.logoUrl = logoUrl;
		this.link = link;
	}
}
