/*
 * Passes LocationInfo address records to AddressDao for insert, listing, existence checks, updates
 * by phone and name or by guid, and deletes, returning the DAO's results unchanged.
 */
package com.brinero.jiawu.data.rating;

import android.content.Context;

import com.brinero.jiawu.address.AddressDao;
import com.brinero.jiawu.dto.member.LocationInfo;

import java.util.List;
import java.util.UUID;

public class RecordFacade {

	private int errorCode = -1;
	private String message;
	private AddressDao store;

	public RecordFacade(Context context) {
		store = new AddressDao(context);
		message = "";
	}

	public long insert(LocationInfo info) {
		// The province field is overwritten with a fresh random UUID string before the insert. Any
		// value the caller set there is lost, and each insert gets a distinct one.
		info.setProvince(UUID.randomUUID().toString());
		return store.insertAddress(info);
	}

	public List listAll() {
		return store.getAddressList();
	}

	public boolean exists(LocationInfo info) {
		return store.hasAddress(info);
	}

	public long updateByTotalPhone(LocationInfo info) {
		return store.updateByTotalPhoneName(info);
	}

	public long updateByGuid(LocationInfo info) {
		return store.updateByGuid(info);
	}

	public boolean remove(LocationInfo info) {
		return store.deleteAddress(info);
	}
}
