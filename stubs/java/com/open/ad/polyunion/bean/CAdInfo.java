// Stand-in for the polyunion ad SDK (host): what is known of a shown ad (none are shown here).
package com.open.ad.polyunion.bean;

public class CAdInfo {
}
