package app.gallery;

/**
 * Chooses the placeholder in MediaImageLoader: FOLDER gets the folder icon.
 */
public enum MediaType2 {
  FOLDER, GALLERY;
}
