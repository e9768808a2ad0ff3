package zenrelin.network;

/**
 * The EdgeBankPairwise is a class to store the similarity value between a pair
 * of nodes.
 *
 */
public class EdgeBankPairwise {

    private final int parceiroA;
    private final int parceiroB;

    private double similarity;

    /**
     * Constructor. Also set the initial edge properties.
     *
     * @param parceiroA - id of one node.
     * @param parceiroB - id of another node.
     * @param value - similarity value.
     */
    public EdgeBankPairwise(int parceiroA, int parceiroB, double value) {
        this.parceiroA = parceiroA;
        this.parceiroB = parceiroB;
        similarity = value;
    }

    public void setSimilarity(double value) {
        similarity = value;
    }

    public int getA() {
        return parceiroA;
    }

    public int getB() {
        return parceiroB;
    }

    public double getSimilarity() {
        return similarity;
    }
}
