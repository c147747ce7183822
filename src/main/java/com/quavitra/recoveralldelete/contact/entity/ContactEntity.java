/*
 * Holds one contact's details as seven string fields with plain getters and setters and no checks,
 * so any of them may be null. Being Serializable, a whole instance can be written out and read
 * back.
 */
package com.quavitra.recoveralldelete.contact.entity;

import java.io.Serializable;

public class ContactEntity implements Serializable {

	/**
	 * A fixed version id, so Java serialization matches classes by this value rather than by one
	 * computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * These fields are package-private, so classes in this package can read and write them
	 * directly, bypassing the accessors.
	 */
	String id, name, number, email, address, note, im;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}
}
