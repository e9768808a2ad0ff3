/*
 * Stores integer values under a fixed string identifier, appending each through addData, which
 * grows the list and the deposit counter together.
 */
package zenrelin.modeling;

import java.util.ArrayList;

public class NestedSgenes {

    protected ArrayList<Integer> sGeneVector;
    private final String sgeneID;
    private int numDeposits;

    public NestedSgenes(String sgene) {
        sgeneID = sgene;
        numDeposits = 0;
        sGeneVector = new ArrayList<Integer>();
    }

    public void addData(int data) {
        sGeneVector.add(new Integer(data));
        numDeposits++;
    }

    public int getNumDeposits() {
        return numDeposits;
    }

    public String getSgeneID() {
        return sgeneID;
    }

    /**
     * Returns the stored list itself, so additions made through it do not change numDeposits.
     */
    public ArrayList getSgeneVector() {
        return sGeneVector;
    }
}
