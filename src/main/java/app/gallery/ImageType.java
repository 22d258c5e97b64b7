/*
 * Two kinds of image, told apart when a placeholder is picked.
 */
package app.gallery;

/**
 * Chooses the placeholder in MediaImageLoader: FOLDER gets the folder icon.
 */
public enum ImageType {
  FOLDER, GALLERY;
}
