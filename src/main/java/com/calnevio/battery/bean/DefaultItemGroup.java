/*
 * ItemGroup subtype that adds no members, so it behaves exactly like ItemGroup.
 */
package com.calnevio.battery.bean;

public class DefaultItemGroup extends ItemGroup {
}
