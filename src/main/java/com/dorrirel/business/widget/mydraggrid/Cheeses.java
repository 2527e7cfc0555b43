/*
 * Two fixed public arrays of nine strings each, one holding number labels and the other holding
 * cheese names.
 */
package com.dorrirel.business.widget.mydraggrid;

public class Cheeses {

    public static final String[] sCheeseNums = {
            "5", "2", "1", "4", "3", "6", "7", "8", "9"
    };
    public static final String[] sCheeseStrings = {
            "Acorn", "Adelost", "Affidelice au Chablis",
            "Afuega'l Pitu", "Airag", "Airedale", "Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam"

    };
}
