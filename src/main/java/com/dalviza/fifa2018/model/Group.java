/*
 * An empty type with no fields or methods, so it carries no data.
 */
package com.dalviza.fifa2018.model;

public class Group {
}
