/*
 * Serializable base class shared by the table row classes.
 */
package com.calnevio.battery.database;

import java.io.Serializable;

/**
 * ORM DTO
 * 
 */
public class OrmDto implements Serializable {
	private static final long serialVersionUID = 1L;
}
