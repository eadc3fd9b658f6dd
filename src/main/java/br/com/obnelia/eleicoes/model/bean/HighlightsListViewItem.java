package br.com.obnelia.eleicoes.model.bean;

/**
 * ListViewItem that verifies which gallery size would be best fit for the message object.
 */
public class HighlightsListViewItem extends ListViewItem {
    
    /**
     * Limits the maximum crop size.
     */
    private static final int BIG_CRIOP_SIZE = 3;
    
    /**
     * Limits the lower values for random crop size.
     */
    private static final float HALF = 0.5f;

    /**
     * Crop size.
     */
    private int mCrop = -1;
    
    /**
     * Computes and returns the size of the biggest image resolution.
     * @return Maximum crop size between static values SMALL (1), MEDIUM (2) and LARGE (3).
     */
    private int getMaxCrop() {
        
        // Each later check overrides the earlier one, so the largest present thumb wins regardless
        // of smaller ones, for example only large present gives 3.
        int maxCrop = 0;
        
        if (getThumbSmall() != null) {
            maxCrop = 1;
        }
        
        if (getThumbMedium() != null) {
            maxCrop = 2;
        }
        
        if (getThumbLarge() != null) {
            maxCrop = 3;
        }
        
        return maxCrop;
    }

    /**
     * Retrieves the suggested crop size (the biggest image randomly chosen from MEDIUM (2) and LARGE (3)). The value
     * is computed the first time this method is called and stored, so later calls return the same value.
     * @return The crop size. The values will define the size of the gallery. From now the value defined are values
     * between MEDIUM (2) and LARGE (3). If the thumb size is only SMALL (1) or MEDIUM (2) it will be the returned value.
     */
    public int getCropSize() {
        
        // -1 marks "not computed"; a real result is 0 to 3, so the choice is made once and stays
        // stable across list redraws.
        if (mCrop == -1) {
            
            final int maxCrop = getMaxCrop();
            
            // With no large thumb the size is fixed; 0 means no thumb at all.
            if (maxCrop <= 2) {
                mCrop = maxCrop;
                
            } else {
                // Picks medium or large with roughly equal odds when a large thumb exists.
                if (Math.random() > HALF) {
                    mCrop = 2;
                    
                } else {
                    mCrop = BIG_CRIOP_SIZE;
                }
            }
        }
        
        return mCrop;
    }
}
