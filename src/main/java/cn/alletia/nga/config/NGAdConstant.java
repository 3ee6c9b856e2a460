package cn.alletia.nga.config;

public class NGAdConstant {
    /**
     * The names match TTAdConstant.RitScenes, which AdRequestFactory looks them up by.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES;

        /**
         * Returns the constant's own name, so renaming a constant changes the scene that is looked
         * up.
         */
        public String getScenesName() {
            return name();
        }
    }
}
