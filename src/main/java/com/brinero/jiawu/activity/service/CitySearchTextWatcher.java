/*
 * Filters ServiceCityActivity's city list as the search text changes. A non-empty query is matched
 * by prefix, either on city names or on the zone field within letter buckets. The matches go to
 * buildLetterIndex and then refresh, in that order, and clearing the text restores the full list.
 */
package com.brinero.jiawu.activity.service;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.dto.location.CityInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class CitySearchTextWatcher implements TextWatcher {

    final ServiceCityActivity activity;

    CitySearchTextWatcher(final ServiceCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String zone = this.activity.searchEdit.getText().toString().trim();

        if (!"".equals(zone)) {

            // Only the first character picks the bucket; it is upper-cased, so a typed "b" selects
            // the same bucket as "B".
            final String initialLetter = zone.substring(0, 1).toUpperCase(Locale.US);

            List<CityInfo> localList;

            localList = new ArrayList<CityInfo>();

            List<CityInfo> checkList;

            checkList = new ArrayList<CityInfo>();

            // Index 0 is '#', 1 is '!' and letters follow from 2, so "B" gives 3; a character
            // outside this string, such as a Chinese one, gives -1.
            final int i = "#!ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(initialLetter);

            if (i == -1) {

                // No letter bucket applies, so every city is checked against getCity.
                checkList.addAll(this.activity.cityList);

                for (int index = 0; index < checkList.size(); index++) {

                    if (checkList.get(index).getCity().length() >= zone.length()) {

                        final String preZone = checkList.get(index).getCity().substring(0, zone.length());

                        if (preZone.equals(zone)) {

                            localList.add(checkList.get(index));

                        }

                    }
                }

                this.activity.buildLetterIndex(localList);
                this.activity.refresh(localList);

            } else {

                // Buckets 0 and 1 are always searched along with the letter's bucket. The prefix
                // test below compares against the typed text, not the upper-cased letter, so case
                // must match the zone values.
                checkList.addAll(this.activity.sortedBuckets.get(0));

                checkList.addAll(this.activity.sortedBuckets.get(1));

                checkList.addAll(this.activity.sortedBuckets.get(i));

                for (int index = 0; index < checkList.size(); index++) {

                    if (checkList.get(index).getZone().length() >= zone.length()) {

                        final String preZone = checkList.get(index).getZone().substring(0, zone.length());

                        if (preZone.equals(zone)) {

                            localList.add(checkList.get(index));

                        }

                    }
                }

                this.activity.buildLetterIndex(localList);
                this.activity.refresh(localList);

            }
        } else {

            this.activity.buildLetterIndex(this.activity.cityList);
            this.activity.refresh(this.activity.cityList);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }
}
