/*
 * Converts between LocationInfo objects and rows of TBL_ADDRESS. The two builders produce column
 * maps for inserting and updating, and fromCursor reads one row back into a LocationInfo. Each
 * getter is tied to a fixed column, for example getLatitude to TOTAL, and fromCursor and the WHERE
 * clauses in AddressDao rely on these same pairings.
 */
package com.brinero.jiawu.address;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.dto.member.LocationInfo;
import com.brinero.jiawu.overall.util.DateUtil;

public class AddressMapper {
  
  public static ContentValues toContentValues( LocationInfo address )
  {
      ContentValues  cv  =  new  ContentValues();
    cv.put( "GUID" ,address.getProvince());
    cv.put( "PROVINCE" , address.getDistrict());
    cv.put( "CITY" , address.getCity());
    cv.put( "AREA" , address.getStreet());
    cv.put( "DETAIL", address.getZipCode());
    cv.put( "TOTAL",address.getLatitude());
    cv.put( "PHONE", address.getLongitude());
    cv.put( "NAME" , address.getDetailAddress());
    // UPDATE_TIME is stored as text from DateUtil.format, and AddressDao sorts the address list by
    // this text.
    cv.put( "UPDATE_TIME", DateUtil.format( address.getUpdateTime(), 19 ));
   
      return  cv;      
  }

  /**
   * Reads the row the cursor is currently on, so the caller must have moved the cursor first;
   * UPDATE_TIME is not read back into the object.
   */
  public static LocationInfo fromCursor( Cursor  c )
  {
    LocationInfo address = new LocationInfo();
    address.setStreet( c.getString( c.getColumnIndex( "AREA")));
    address.setCity( c.getString( c.getColumnIndex( "CITY")));
    address.setZipCode( c.getString( c.getColumnIndex( "DETAIL")));
    address.setDetailAddress( c.getString( c.getColumnIndex( "NAME")));
    address.setLongitude( c.getString( c.getColumnIndex( "PHONE")));
    address.setDistrict( c.getString( c.getColumnIndex( "PROVINCE")));
    address.setLatitude( c.getString( c.getColumnIndex( "TOTAL")));
    address.setProvince( c.getString( c.getColumnIndex( "GUID")));

      return  address;
  }
  
  /**
   * Identical to toContentValues except that GUID is left out, so updateByGuid can match on GUID
   * without changing it.
   */
  public static ContentValues toUpdateValues( LocationInfo address )
  {
      ContentValues  cv  =  new  ContentValues();

    cv.put( "PROVINCE" , address.getDistrict());
    cv.put( "CITY" , address.getCity());
    cv.put( "AREA" , address.getStreet());
    cv.put( "DETAIL", address.getZipCode());
    cv.put( "TOTAL",address.getLatitude());
    cv.put( "PHONE", address.getLongitude());
    cv.put( "NAME" , address.getDetailAddress());
    cv.put( "UPDATE_TIME", DateUtil.format( address.getUpdateTime(), 19 ));
   
      return  cv;      
  }

}
