/*
 * Empty serializable model for card-list data; its nested type receives card-info data.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

public class CardsInfoData implements Serializable {

    public static class CardInfo implements Serializable {
    }
}
